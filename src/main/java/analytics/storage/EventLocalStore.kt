package analytics.storage

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent

/** Keeps the push SDK's events that could not be sent yet. */
interface EventLocalStore {
    fun save(event: AnalyticsEvent)

    fun getEvents(): List<AnalyticsEvent>?
}
