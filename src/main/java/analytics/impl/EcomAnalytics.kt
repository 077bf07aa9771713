/*
 * Sends commerce events through three SDKs. A BundledEventRecord becomes a Firebase event with a
 * typed parameter bundle, an EventRecord goes to AppsFlyer as is, and an ECommerceEvent goes to
 * AppMetrica as is. The only state is the SDK handles taken at construction.
 */
package analytics.impl

import android.content.Context
import analytics.EcomSender
import analytics2.BundledEventRecord
import analytics2.EventRecord
import com.appsflyer.AppsFlyerLib
import com.google.firebase.Firebase
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.ecommerce.ECommerceEvent

class EcomAnalytics constructor(
  private val context: Context
) : EcomSender {

  private val firebaseAnalytics = Firebase.analytics
  private val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

  override fun logEcommerce(ecomAnalyticEvent: BundledEventRecord) {
    val eventName = ecomAnalyticEvent.eventName
    val builder = ParametersBuilder()
    // items is set first, so a params entry with the same key overwrites it in the bundle.
    builder.param("items", ecomAnalyticEvent.items)
    ecomAnalyticEvent.params.entries.forEach {
      val key = it.key
      // Only Long, String and Double keep their type, so an Int 3 arrives as "3".
      when (val v = it.value) {
        is Long -> builder.param(key, v)
        is String -> builder.param(key, v)
        is Double -> builder.param(key, v)
        else -> builder.param(key, v.toString())
      }
    }
    firebaseAnalytics.logEvent(eventName, builder.bundle)
  }

  override fun logAppsFlyerEvent(appsFlyerEvent: EventRecord) {
    appsFlyer.logEvent(
      context,
      appsFlyerEvent.eventName,
      appsFlyerEvent.eventValues
    )
  }

  override fun reportECommerce(event: ECommerceEvent) {
    AppMetrica.reportECommerce(event)
  }
}
