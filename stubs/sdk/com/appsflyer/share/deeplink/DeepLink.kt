// Stand-in for the AppsFlyer SDK's deep link (the app imports it under com.appsflyer.share.deeplink).
package com.appsflyer.share.deeplink

import org.json.JSONObject

class DeepLink(val clickEvent: JSONObject) {
    override fun toString() = clickEvent.toString()
}
