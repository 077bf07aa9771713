package analytics

import analytics2.NamedEvent

/** Sends MyTracker events (MyTrackerAnalytics). */
interface MyTrackerSender {
    fun trackMyTrackerEvent(event: NamedEvent)
}
