package analytics

import analytics2.BundledEventRecord
import analytics2.EventRecord
import io.appmetrica.analytics.ecommerce.ECommerceEvent

/** Sends e-commerce events (EcomAnalytics). */
interface EcomSender {
    fun logEcommerce(ecomAnalyticEvent: BundledEventRecord)

    fun logAppsFlyerEvent(appsFlyerEvent: EventRecord)

    fun reportECommerce(event: ECommerceEvent)
}
