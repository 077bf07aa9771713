/*
 * Models an analytics event for a caught exception, adding type, value and a flattened stack trace
 * to the shared event fields that the primary constructor passes to AnalyticsEvent. The secondary
 * constructors derive those three strings from an Exception or Throwable and always set the level
 * to Warning, so every other field keeps its primary default. Equality and hashing extend the
 * superclass versions with the exception fields and the mutable mechanism.
 */
package com.elvevan.android.push_lite.analytics.data.events

import java.util.Date
import java.util.UUID

/**
 * The default eventId is a random UUID with its four dashes removed, so the 36-character form
 * becomes 32 hex characters.
 */
open class ExceptionEvent(
    val type: String = "unknown",
    val value: String = "unknown",
    val stackTrace: String = "",
    eventId: String = UUID
        .randomUUID()
        .toString()
        .replace("-", ""),
    timestamp: Long = Date().time,
    platform: String = "java",
    logger: String = "logger.push_lite",
    serverName: String = "",
    user: User? = null,
    environment: EventEnvironment = EventEnvironment.Production,
    sdk: String = "edna-sdk",
    sdkVersion: String = "1.2.0",
    level: EventLevel? = EventLevel.Warning,
    tags: Map<String, String> = mapOf("platform" to "ANDROID"),
    extra: MutableMap<String, String> = mutableMapOf(),
) : AnalyticsEvent(
        eventId = eventId,
        timestamp = timestamp,
        platform = platform,
        logger = logger,
        serverName = serverName,
        user = user,
        environment = environment,
        sdk = sdk,
        sdkVersion = sdkVersion,
        level = level,
        tags = tags,
        extra = extra,
    ) {
    /**
     * Assigned after construction and included in equals and hashCode, so set it before the event
     * is used as a hash key.
     */
    var mechanism: Mechanism? = null

    /**
     * type prefers the exception's own message and value prefers the cause's message, so
     * Exception("outer", RuntimeException("inner")) gives type "outer" and value "inner". With no
     * cause, both get the same message.
     */
    constructor(
        exception: Exception = Exception("Default exception"),
        type: String = exception.message ?: exception.cause?.message ?: "unknown",
        value: String = exception.cause?.message ?: exception.message ?: "unknown",
        stackTrace: String = exception.stackTrace.joinToString(" \n"),
    ) : this(
        type = type,
        value = value,
        stackTrace = stackTrace,
        level = EventLevel.Warning,
    )

    constructor(
        exception: Exception = Exception("Default exception"),
    ) : this(
        type = exception.message ?: exception.cause?.message ?: "unknown",
        value = exception.cause?.message ?: exception.message ?: "unknown",
        stackTrace = exception.stackTrace.joinToString(" \n"),
        level = EventLevel.Warning,
    )

    constructor(
        exception: Throwable = Throwable("Default throwable"),
        type: String = exception.message ?: exception.cause?.message ?: "unknown",
        value: String = exception.cause?.message ?: exception.message ?: "unknown",
        stackTrace: String = exception.stackTrace.joinToString(" \n"),
    ) : this(
        type = type,
        value = value,
        stackTrace = stackTrace,
        level = EventLevel.Warning,
    )

    /**
     * Frames are joined with " \n", so each frame after the first starts on a new line that begins
     * with a space.
     */
    constructor(
        exception: Throwable = Throwable("Default throwable"),
    ) : this(
        type = exception.message ?: exception.cause?.message ?: "unknown",
        value = exception.cause?.message ?: exception.message ?: "unknown",
        stackTrace = exception.stackTrace.joinToString(" \n"),
        level = EventLevel.Warning,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass such as ImageLoadingExceptionEvent never
        // equals a plain ExceptionEvent, even when all fields match.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ExceptionEvent

        if (type != other.type) return false
        if (value != other.value) return false
        if (stackTrace != other.stackTrace) return false
        if (mechanism != other.mechanism) return false

        return true
    }

    /**
     * Mixes the fields that equals compares, so equal events produce equal hashes; a null
     * mechanism contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + stackTrace.hashCode()
        result = 31 * result + (mechanism?.hashCode() ?: 0)
        return result
    }
}
