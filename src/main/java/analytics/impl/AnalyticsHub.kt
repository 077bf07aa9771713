/*
 * Implements the Analytics facade by forwarding each call, unchanged, to exactly one of four
 * senders. Identity, user properties, plain events, screens and the AppsFlyer handle go to
 * simpleAnalytics, commerce and AppsFlyer events go to ecomAnalytics, and the remaining two calls
 * go to their own sender. The hub keeps no state and imposes no call order; any fan-out to several
 * SDKs happens inside a sender.
 */
package analytics.impl

import analytics.Analytics
import analytics.EcomSender
import analytics.GalvenorSender
import analytics.MyTrackerSender
import analytics.PlainItemStateTwo
import analytics2.BundledEventRecord
import analytics2.EventParams
import analytics2.EventRecord
import analytics2.GraphQlQuery
import analytics2.NamedEvent
import analytics2.TrackedEvent
import analytics2.UserProperty
import com.appsflyer.AppsFlyerLib
import io.appmetrica.analytics.ecommerce.ECommerceEvent

class AnalyticsHub(
  private val simpleAnalytics: PlainItemStateTwo,
  private val ecomAnalytics: EcomSender,
  private val myTrackerAnalytics: MyTrackerSender,
  private val galvenorAnalytics: GalvenorSender
) : Analytics {

  override fun setUserId(userId: String) {
    simpleAnalytics.setUserId(userId)
  }

  override fun trackEcommerce(ecomAnalyticEvent: BundledEventRecord) {
    ecomAnalytics.logEcommerce(ecomAnalyticEvent)
  }

  override fun trackAppsFlyerEvent(appsFlyerEvent: EventRecord) {
    ecomAnalytics.logAppsFlyerEvent(appsFlyerEvent)
  }

  /**
   * Returns simpleAnalytics's AppsFlyerLib.getInstance() handle, so callers use the SDK singleton
   * rather than getting their own.
   */
  override val appsFlyer: AppsFlyerLib
    get() = simpleAnalytics.appsFlyer

  override fun setUserProperty(userProperty: UserProperty) {
    simpleAnalytics.setUserProperty(userProperty)
  }

  override fun trackEcommerceEvent(event: ECommerceEvent) {
    ecomAnalytics.reportECommerce(event)
  }

  override fun trackMyTrackerEvent(event: NamedEvent) {
    myTrackerAnalytics.trackMyTrackerEvent(event)
  }

  override fun trackEvent(event: EventParams) {
    simpleAnalytics.logEvent(event)
  }

  override fun trackScreen(screenEvent: TrackedEvent) {
    simpleAnalytics.logScreen(screenEvent)
  }

  override fun trackGalvenorEvent(galvenorEvent: GraphQlQuery) {
    galvenorAnalytics.sendEvent(galvenorEvent)
  }

}
