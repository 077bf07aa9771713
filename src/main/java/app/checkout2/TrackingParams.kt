/*
 * Builds a semicolon-separated key=value string of analytics identifiers and the first-purchase
 * flag.
 */
package app.checkout2

import analytics.Analytics
import android.content.Context
import io.appmetrica.analytics.AppMetrica
import preferences.AppPreferences
import app.ralvara.settings.SessionStorage

object TrackingParams {
    fun buildTrackingParams(
        context: Context,
        analytics: Analytics,
        appPrefs: AppPreferences,
        kmpPrefs: SessionStorage,
    ): String {
        val tracking = StringBuilder()
        tracking.append("appsflyerId=${analytics.appsFlyer().getAppsFlyerUID(context)};")
        // Built here but appended after deviceIdHash. When logged out the result is, for example,
        // "appsflyerId=a;deviceIdHash=h;appmetricaId=m;firstPurchase=true".
        val appmetricaId = "appmetricaId=${AppMetrica.getDeviceId(context)};"
        tracking.append("deviceIdHash=${appPrefs.deviceIdHash()};")
        // The AppMetrica id is included only while no user is signed in.
        if (!kmpPrefs.isUserLoggedIn) {
            tracking.append(appmetricaId)
        }
        // This is the last pair, so the string has no trailing semicolon.
        tracking.append("firstPurchase=${appPrefs.firstPurchase()}")
        return tracking.toString()
    }
}
