// Stand-in for the Obtetec tracker's site API, which the app calls on its base-URL host (FlockApi), each with its JSON in
// the query's `body`: GET /u_shaman/setup-api {site-session-id?, profile{email, name}} opens a site session (or keeps the
// one sent, when known) and answers its id; GET /u_flockman/attach-push-to-session {token, site-session-id} files the push
// token under that session and answers the request's id; GET /underworld/tracks/ultimate.js and /1/postcheckout/offer.js
// take the session's events.
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal class SiteSession(val id: String) {
    var profile: JsonObject? = null
    val pushTokens = mutableListOf<String>()
    val events = mutableListOf<JsonObject>()
}

internal fun Routes.obtetec() {
    val sessions = mutableMapOf<String, SiteSession>()
    fun Call.json() = json.parseToJsonElement(param("body") ?: throw ApiError(400, "body is required")).jsonObject
    fun JsonObject.session() = this["site-session-id"]?.jsonPrimitive?.contentOrNull
    on("GET", "/u_shaman/setup-api") { call ->
        val body = call.json()
        synchronized(sessions) {
            val session = body.session()?.let { sessions[it] } ?: SiteSession("site-${sessions.size + 1}").also { sessions[it.id] = it }
            (body["profile"] as? JsonObject)?.let { session.profile = it }
            buildJsonObject { put("site-session-id", session.id) }
        }
    }
    on("GET", "/u_flockman/attach-push-to-session") { call ->
        val body = call.json()
        val token = body["token"]?.jsonPrimitive?.contentOrNull ?: throw ApiError(400, "token is required")
        synchronized(sessions) {
            val session = sessions[body.session()] ?: throw ApiError(404, "Unknown site session: ${body.session()}")
            session.pushTokens += token
            buildJsonObject { put("id", "${session.id}-push-${session.pushTokens.size}") }
        }
    }
    on("GET", "/underworld/tracks/ultimate.js|/1/postcheckout/offer.js") { call ->
        val body = call.json()
        synchronized(sessions) {
            (sessions[body.session()] ?: throw ApiError(404, "Unknown site session: ${body.session()}")).events += body
        }
        buildJsonObject {}
    }
}
