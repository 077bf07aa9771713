// Stand-in for the AppsFlyer SDK's deep-link callback (the app imports it under com.appsflyer.share.deeplink).
package com.appsflyer.share.deeplink

fun interface DeepLinkListener {
    fun onDeepLinking(result: DeepLinkResult)
}
