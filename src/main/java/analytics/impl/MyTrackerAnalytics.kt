/*
 * Sends a NamedEvent to MyTracker with every param value turned into a string, so 5 becomes "5".
 */
package analytics.impl

import analytics.MyTrackerSender
import analytics2.NamedEvent
import com.my.tracker.MyTracker

class MyTrackerAnalytics : MyTrackerSender {
  override fun trackMyTrackerEvent(event: NamedEvent) {
    val params = mutableMapOf<String, String>()
    event.params.entries.forEach {
      params[it.key] = it.value.toString()
    }
    MyTracker.trackEvent(event.name, params)
  }
}
