package com.elvevan.android.push_lite.analytics.data.events

import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID

/**
 * Encapsulation of an analytics event.
 *
 * @param eventId A 32 digit hexadecimal string that uniquely identifies the event.
 * @param timestamp Time when the event was generated.
 * @param platform Defaults to `"java"`.
 * @param logger  The name of the logger which created the record. This can be any string.
 * @param serverName Optionally, the server (or device) name the event was generated on.
 * @param user Information for users affected by this event.
 * @param environment The environment name.
 * @param sdk Name of the SDK that generates the events.
 * @param sdkVersion Version of the SDK that generates the events in semver format.
 * @param level  Severity of the event. See [EventLevel] for possible values.
 * @param tags Event tags.
 * @param extra Non-searchable, optional context in form of data structures.
 * */
abstract class AnalyticsEvent(
    val eventId: String = UUID.randomUUID().toString().replace("-", ""),
    val timestamp: Long = Date().time,
    val platform: String = "java",
    open val logger: String = "logger.push_lite",
    var serverName: String = "",
    var user: User? = null,
    var environment: EventEnvironment = EventEnvironment.Production,
    val sdk: String = "edna-sdk",
    val sdkVersion: String = "1.2.0",
    open var level: EventLevel? = null,
    open val tags: Map<String, String> = mapOf("platform" to "ANDROID"),
    open val extra: MutableMap<String, String> = LinkedHashMap(),

    ) {

    /**
     * Two events are equal only when all twelve fields match, eventId included, so separately
     * built events that keep the random default eventId never compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using `is` keeps equals symmetric: instances of
        // different subclasses are never equal, even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as AnalyticsEvent

        if (eventId != other.eventId) return false
        if (timestamp != other.timestamp) return false
        if (platform != other.platform) return false
        // logger, level, tags and extra are open, so these comparisons read the subclass's
        // overriding values.
        if (logger != other.logger) return false
        if (serverName != other.serverName) return false
        if (user != other.user) return false
        if (environment != other.environment) return false
        if (sdk != other.sdk) return false
        if (sdkVersion != other.sdkVersion) return false
        if (level != other.level) return false
        if (tags != other.tags) return false
        if (extra != other.extra) return false

        return true
    }

    /**
     * Must use the same fields as equals. serverName, user, environment and level are mutable, so
     * changing them changes the hash while an event sits in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + logger.hashCode()
        result = 31 * result + serverName.hashCode()
        // A null user or level contributes 0.
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + environment.hashCode()
        result = 31 * result + sdk.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + extra.hashCode()
        return result
    }


}
