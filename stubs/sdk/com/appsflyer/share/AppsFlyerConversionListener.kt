// Stand-in for the AppsFlyer SDK's conversion listener (the app imports it under com.appsflyer.share).
package com.appsflyer.share

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: Map<String, Any>?)

    fun onConversionDataFail(error: String?)
}
