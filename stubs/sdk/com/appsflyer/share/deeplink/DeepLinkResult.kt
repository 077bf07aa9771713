// Stand-in for the AppsFlyer SDK's deep-link result (the app imports it under com.appsflyer.share.deeplink).
package com.appsflyer.share.deeplink

class DeepLinkResult(val deepLink: DeepLink?, val error: String?, val status: Status) {
    enum class Status { FOUND, NOT_FOUND, ERROR }
}
