// Stand-in for the EvroTor tracker's APIs, which its workers call on the hosts the code names (served over HTTPS:
// StubServer.serveHttps), each with its JSON body. apptracking.evrotor.ru takes a visitor session's events, POST
// /1.0/recomBlockViewed, /1.0/recomTap, /1.0/setContact, /2.0/groupView, /2.0/categoryView, /2.0/addToBasket, /2.0/search,
// /2.0/setCustomer, /2.0/setProfile, /2.0/welcomeSequence and /2.1/order, each linked to its session ({link{type, value}} or
// {sessionExternalId}); a customer's or profile's mobilePushSubscription{fcmSubscription{token}} subscribes that FCM token.
// mobile.evrotor.net takes a partner's push reports, POST /mobilepush/v1/tracking/trackDelivery and /trackTap
// {partnerId, notificationId}, and DELETE /mobilepush/v1/subscriptions/fcm {partnerId, fcmToken} ends a token's subscription.
// (Nothing calls the recommendations of externalapi.evrotor.net.)
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

internal class EvroTorLog {
    /** Each session's events in order: the event (the path's last part) and its body. */
    val sessions = mutableMapOf<String, MutableList<Pair<String, JsonObject>>>()
    /** Each partner's push notifications and the reports on each (trackDelivery, trackTap). */
    val pushes = mutableMapOf<String, MutableMap<String, MutableList<String>>>()
    val subscribedTokens = mutableSetOf<String>()

    @Synchronized
    fun pushReports(partnerId: String, notificationId: String) = pushes[partnerId]?.get(notificationId).orEmpty().toList()
}

internal fun Routes.evroTor(log: EvroTorLog) {
    fun JsonObject?.string(name: String) = this?.get(name)?.jsonPrimitive?.contentOrNull
    val events = "recomBlockViewed|recomTap|setContact".split('|').map { "1\\.0/$it" } +
        "groupView|categoryView|addToBasket|search|setCustomer|setProfile|welcomeSequence".split('|').map { "2\\.0/$it" } + "2\\.1/order"
    on("POST", "/(${events.joinToString("|")})") { call ->
        val session = (call.body["link"] as? JsonObject).string("value") ?: call.param("sessionExternalId")
            ?: throw ApiError(400, "The event is linked to no session")
        val token = ((call.body["mobilePushSubscription"] as? JsonObject)?.get("fcmSubscription") as? JsonObject).string("token")
        synchronized(log) {
            log.sessions.getOrPut(session) { mutableListOf() } += call.groups[0].substringAfter('/') to call.body
            token?.let { log.subscribedTokens += it }
        }
        buildJsonObject {}
    }
    on("POST", "/mobilepush/v1/tracking/(trackDelivery|trackTap)") { call ->
        val partner = call.param("partnerId") ?: throw ApiError(400, "partnerId is required")
        val notification = call.param("notificationId") ?: throw ApiError(400, "notificationId is required")
        synchronized(log) { log.pushes.getOrPut(partner) { mutableMapOf() }.getOrPut(notification) { mutableListOf() } += call.groups[0] }
        buildJsonObject {}
    }
    on("DELETE", "/mobilepush/v1/subscriptions/fcm") { call ->
        synchronized(log) { log.subscribedTokens -= call.param("fcmToken").orEmpty() }
        buildJsonObject {}
    }
}
