// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer:af-android-sdk): no server, so no
// conversion data or deep link ever arrives; events go nowhere.
package com.appsflyer

import android.app.Activity
import android.content.Context
import com.appsflyer.share.AppsFlyerConversionListener
import com.appsflyer.share.deeplink.DeepLinkListener
import java.util.UUID

class AppsFlyerLib private constructor() {
    private val uid = UUID.randomUUID().toString()

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context) = this

    fun setDebugLog(enabled: Boolean) {}

    fun setCustomerUserId(id: String?) {}

    fun registerSessionReadyListener(listener: () -> Unit) = listener()

    fun start() {}

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {}

    fun getAppsFlyerUID(context: Context): String = uid

    fun collectDataFromLauncherActivity(activity: Activity) {}

    fun subscribeForDeepLink(listener: DeepLinkListener) {}

    fun updateServerUninstallToken(context: Context, token: String) {}

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
