package analytics

import analytics2.BundledEventRecord
import analytics2.EventParams
import analytics2.EventRecord
import analytics2.GraphQlQuery
import analytics2.NamedEvent
import analytics2.TrackedEvent
import analytics2.UserProperty
import com.appsflyer.AppsFlyerLib
import io.appmetrica.analytics.ecommerce.ECommerceEvent

/**
 * The one entry for analytics. Each event type has one sender (AnalyticsHub); the other names the
 * screens call hand the event to the sender of its type.
 */
interface Analytics {
    val appsFlyer: AppsFlyerLib

    fun setUserId(userId: String)

    fun setUserProperty(userProperty: UserProperty)

    fun trackEvent(event: EventParams)

    fun trackScreen(event: TrackedEvent)

    fun trackEcommerce(ecomAnalyticEvent: BundledEventRecord)

    fun trackEcommerceEvent(event: ECommerceEvent)

    fun trackAppsFlyerEvent(appsFlyerEvent: EventRecord)

    fun trackMyTrackerEvent(event: NamedEvent)

    fun trackGalvenorEvent(galvenorEvent: GraphQlQuery)

    fun appsFlyer(): AppsFlyerLib = appsFlyer

    fun identify(userId: String) = setUserId(userId)
    fun sendEvent(userId: String) = setUserId(userId)
    fun setUserId(event: GraphQlQuery) = trackGalvenorEvent(event)

    fun track(event: EventParams) = trackEvent(event)
    fun track(event: TrackedEvent) = trackScreen(event)
    fun track(event: BundledEventRecord) = trackEcommerce(event)
    fun track(event: ECommerceEvent) = trackEcommerceEvent(event)
    fun track(event: GraphQlQuery) = trackGalvenorEvent(event)

    fun logEvent(event: EventParams) = trackEvent(event)
    fun logEvent(event: TrackedEvent) = trackScreen(event)
    fun logEvent(event: BundledEventRecord) = trackEcommerce(event)
    fun logEvent(event: ECommerceEvent) = trackEcommerceEvent(event)
    fun logEvent(event: NamedEvent) = trackMyTrackerEvent(event)

    fun trackEvent(event: TrackedEvent) = trackScreen(event)
    fun trackEvent(event: NamedEvent) = trackMyTrackerEvent(event)
    fun trackEvent(event: EventRecord) = trackAppsFlyerEvent(event)

    fun log(event: EventParams) = trackEvent(event)
    fun offer(event: EventParams) = trackEvent(event)
    fun tourSkip(event: EventParams) = trackEvent(event)
    fun logCheckoutEvent(event: EventParams) = trackEvent(event)
    fun trackCheckoutEvent(event: EventParams) = trackEvent(event)

    fun logScreen(event: TrackedEvent) = trackScreen(event)
    fun logImpression(event: EventParams) = trackEvent(event)
    fun trackScreenEvent(event: TrackedEvent) = trackScreen(event)
    fun reportScreen(event: TrackedEvent) = trackScreen(event)
    fun sendEvent(event: TrackedEvent) = trackScreen(event)

    fun logTrackerEvent(event: NamedEvent) = trackMyTrackerEvent(event)

    fun send(event: EventParams) = trackEvent(event)
    fun reportEvent(event: EventParams) = trackEvent(event)
    fun send(event: NamedEvent) = trackMyTrackerEvent(event)
    fun send(event: GraphQlQuery) = trackGalvenorEvent(event)
    fun logView(event: GraphQlQuery) = trackGalvenorEvent(event)
    fun reportProfileField(event: GraphQlQuery) = trackGalvenorEvent(event)
    fun trackViewEvent(event: GraphQlQuery) = trackGalvenorEvent(event)
    fun trackEcommerce(event: GraphQlQuery) = trackGalvenorEvent(event)

    fun trackEcommerceEvent(event: BundledEventRecord) = trackEcommerce(event)
    fun logEcommerceEvent(event: BundledEventRecord) = trackEcommerce(event)
    fun logEcommerce(event: BundledEventRecord) = trackEcommerce(event)
    fun sendEcommerce(event: BundledEventRecord) = trackEcommerce(event)
    fun sendEvent(event: BundledEventRecord) = trackEcommerce(event)
    fun trackSelectItem(event: BundledEventRecord) = trackEcommerce(event)

    fun trackEcommerce(event: ECommerceEvent) = trackEcommerceEvent(event)
    fun trackProductEvent(event: ECommerceEvent) = trackEcommerceEvent(event)
    fun trackViewItem(event: ECommerceEvent) = trackEcommerceEvent(event)
    fun sendScreenEvent(event: ECommerceEvent) = trackEcommerceEvent(event)
}
