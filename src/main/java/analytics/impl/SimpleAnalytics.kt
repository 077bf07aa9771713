/*
 * Fans each call out to several SDKs. The user id goes to Firebase, AppMetrica, MyTracker and
 * AppsFlyer, and a user property goes to Firebase and AppMetrica. Events and screens go to
 * Firebase, then AppMetrica, then AppsFlyer. Firebase gets a bundle in which Long and String
 * values keep their type and all other values become strings, while AppMetrica and AppsFlyer
 * receive the raw params map.
 */
package analytics.impl

import android.content.Context
import analytics.PlainItemStateTwo
import analytics2.EventParams
import analytics2.TrackedEvent
import analytics2.UserProperty
import com.appsflyer.AppsFlyerLib
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import com.my.tracker.MyTracker
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile

class SimpleAnalytics constructor(
  private val context: Context
) : PlainItemStateTwo {

  private val firebaseAnalytics = Firebase.analytics

  override val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

  override fun setUserId(userId: String) {
    firebaseAnalytics.setUserId(userId)
    AppMetrica.setUserProfileID(userId)
    MyTracker.getTrackerParams().setCustomUserId(userId)
    appsFlyer.setCustomerUserId(userId)
  }

  override fun setUserProperty(userProperty: UserProperty) {
    firebaseAnalytics.setUserProperty(userProperty.eventName, userProperty.eventValue)
    // The property name is also the AppMetrica custom string attribute key, so both SDKs see the
    // same name and value.
    val profile = UserProfile.newBuilder()
      .apply(Attribute.customString(userProperty.eventName).withValue(userProperty.eventValue))
      .build()
    AppMetrica.reportUserProfile(profile)
  }

  override fun logEvent(event: EventParams) {
    // EventParams.EMPTY means "no event"; it is never reported to any SDK.
    if (event == EventParams.EMPTY) return
    val eventName = event.name
    val builder = ParametersBuilder()
    event.params.entries.forEach {
      val key = it.key
      // Unlike EcomAnalytics, Double has no branch here: 2.5 reaches Firebase as "2.5" but stays
      // numeric in the raw map given to AppMetrica and AppsFlyer.
      when (val v = it.value) {
        is Long -> builder.param(key, v)
        is String -> builder.param(key, v)
        else -> builder.param(key, v.toString())
      }
    }
    firebaseAnalytics.logEvent(eventName, builder.bundle)
    AppMetrica.reportEvent(event.name, event.params)
    appsFlyer.logEvent(context, event.name, event.params)
  }

  override fun logScreen(screenEvent: TrackedEvent) {
    val eventName = screenEvent.event
    val builder = ParametersBuilder()
    // Screen name and class are set before params, so a params entry with the same Firebase key
    // replaces them.
    builder.param(FirebaseAnalytics.Param.SCREEN_NAME, screenEvent.name)
    builder.param(FirebaseAnalytics.Param.SCREEN_CLASS, screenEvent.clazz)
    screenEvent.params.entries.forEach {
      val key = it.key
      when (val v = it.value) {
        is Long -> builder.param(key, v)
        is String -> builder.param(key, v)
        else -> builder.param(key, v.toString())
      }
    }
    firebaseAnalytics.logEvent(eventName, builder.bundle)
    AppMetrica.reportEvent(screenEvent.event, screenEvent.params)
    // Only for this event is the AppMetrica buffer flushed at once, instead of waiting for its
    // normal send.
    if (screenEvent.event == "open_success_order_screen") {
      AppMetrica.sendEventsBuffer()
    }
    appsFlyer.logEvent(context, screenEvent.event, screenEvent.params)
  }
}
