/*
 * Turns analytics events into single strings and back, using one Moshi instance with an adapter
 * chosen per concrete event class. serialize writes the class name, a semicolon and the JSON.
 * deserialize splits at the first semicolon and picks the adapter by that name. Errors during
 * conversion are turned into ExceptionEvent values instead of being thrown.
 */
package analytics.data

import serialization.EventSerializer
import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.MessageEvent
import com.elvevan.android.push_lite.analytics.data.events.WarningEvent
import com.squareup.moshi.Moshi

// Events are stored as "<event class name>;<json>".
class AnalyticsEventSerializer : EventSerializer {
    private val moshi = Moshi.Builder()
        .add(ac.b_2())
        .build()

    override fun serialize(analyticsEvent: AnalyticsEvent): String? {
        return try {
            // Only the three event types listed here are encoded; any other subclass yields null,
            // so the caller has nothing to store.
            when (analyticsEvent) {
                is ExceptionEvent -> {
                    val adapter = moshi.adapter(ExceptionEvent::class.java)
                    "${ExceptionEvent::class.java.name};${adapter.toJson(analyticsEvent)}"
                }
                is MessageEvent -> {
                    val adapter = moshi.adapter(MessageEvent::class.java)
                    "${MessageEvent::class.java.name};${adapter.toJson(analyticsEvent)}"
                }
                is WarningEvent -> {
                    val adapter = moshi.adapter(WarningEvent::class.java)
                    "${WarningEvent::class.java.name};${adapter.toJson(analyticsEvent)}"
                }
                else -> null
            }
        } catch (e: Exception) {
            // If encoding fails, the error itself is encoded as an ExceptionEvent, so the stored
            // record still has a readable class prefix.
            val adapter = moshi.adapter(ExceptionEvent::class.java)
            "${ExceptionEvent::class.java.name};${adapter.toJson(ExceptionEvent(e, "Serialization exception"))}"
        }
    }

    override fun deserialize(string: String): AnalyticsEvent? {
        return try {
            // The class name is the text before the first semicolon. limit = 2 on the next line
            // keeps semicolons inside the JSON intact. For example, "a.B;{\"x\":\"1;2\"}" gives
            // the name "a.B" and the JSON {"x":"1;2"}. A string with no semicolon yields the whole
            // string for both parts and lands in the else branch.
            val eventClass = string.split(";").first()
            val eventString = string.split(";", limit = 2).last()

            when (eventClass) {
                ExceptionEvent::class.java.name -> {
                    val adapter = moshi.adapter(ExceptionEvent::class.java)
                    adapter.fromJson(eventString)
                }
                MessageEvent::class.java.name -> {
                    val adapter = moshi.adapter(MessageEvent::class.java)
                    adapter.fromJson(eventString)
                }
                WarningEvent::class.java.name -> {
                    val adapter = moshi.adapter(WarningEvent::class.java)
                    adapter.fromJson(eventString)
                }
                else -> {
                    // An unknown class name comes back as an ExceptionEvent that names the type,
                    // not as null.
                    ExceptionEvent(
                        TypeNotPresentException(eventClass, Exception("Deserialization exception")),
                        "Deserialization exception"
                    )
                }
            }
        } catch (e: Exception) {
            // Also covers malformed JSON, which the adapters report by throwing.
            ExceptionEvent(e, "Deserialization exception")
        }
    }
}
