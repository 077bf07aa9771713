package analytics

import analytics2.EventParams
import analytics2.TrackedEvent
import analytics2.UserProperty
import com.appsflyer.AppsFlyerLib

/** Sends plain events, screens and the user's id and properties (SimpleAnalytics). */
interface PlainItemStateTwo {
    val appsFlyer: AppsFlyerLib

    fun setUserId(userId: String)

    fun setUserProperty(userProperty: UserProperty)

    fun logEvent(event: EventParams)

    fun logScreen(screenEvent: TrackedEvent)
}
