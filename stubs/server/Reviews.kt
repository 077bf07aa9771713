// Stand-in backend, reviews: GET /api/reviews/activity/{id}?limit&offset (the published reviews, newest first,
// with the signed-in user's own review) and POST /api/reviews {target{type, id, domain}, source, rating, text}:
// one review a user per event, rating 1 to 5; a new review waits for moderation (PENDING) and is not listed.
package stubs.server

import java.time.ZonedDateTime
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

private class Posted(val id: String, val userId: Int, val activityId: Int, val rating: Int, val text: String?)

internal fun Routes.reviews(data: Data, shop: Shop) {
    val posted = mutableListOf<Posted>()
    on("GET", "/api/reviews/activity/(\\d+)") { call ->
        val activityId = call.groups[0].toInt()
        val limit = call.query["limit"]?.toInt() ?: 20
        val offset = call.query["offset"]?.toInt() ?: 0
        val published = data.reviews.filter { it.activityId == activityId }.sortedByDescending { it.inDays }
        val own = shop.user(call)?.let { u -> synchronized(posted) { posted.find { it.userId == u.id && it.activityId == activityId } } }
        buildJsonObject {
            putJsonArray("data") {
                published.drop(offset).take(limit).forEachIndexed { i, r ->
                    addJsonObject {
                        put("id", "$activityId-${offset + i}")
                        putJsonObject("author") { put("firstName", r.author) }
                        put("rating", r.rating)
                        put("text", r.text)
                        put("createdAt", isoOffset.format(ZonedDateTime.now().plusDays(r.inDays.toLong())))
                    }
                }
            }
            putJsonObject("meta") {
                putJsonObject("pagination") {
                    put("limit", limit)
                    put("offset", offset)
                    put("total", published.size)
                }
                putJsonObject("aggregate") {
                    put("rating", if (published.isEmpty()) null else published.map { it.rating }.average())
                    put("count", published.size)
                }
                if (own != null) putJsonObject("currentUserReview") {
                    put("id", own.id)
                    put("rating", own.rating)
                    put("text", own.text)
                }
            }
        }
    }
    on("POST", "/api/reviews") { call ->
        val user = shop.user(call) ?: throw ApiError(401, "Not signed in")
        val target = call.body["target"].obj() ?: throw IllegalArgumentException("A review needs its target")
        val activityId = target.int("id")!!
        data.show(activityId)
        val rating = call.param("rating")?.toInt() ?: 0
        val text = call.param("text")
        if (rating !in 1..5 || (text?.codePointCount(0, text.length) ?: 0) > 2000) throw ApiError(422, "Rating is 1 to 5, text up to 2000 characters")
        synchronized(posted) {
            if (posted.any { it.userId == user.id && it.activityId == activityId }) throw ApiError(409, "You have already reviewed this event")
            posted += Posted("u${user.id}-$activityId", user.id, activityId, rating, text)
        }
        buildJsonObject { put("status", "PENDING") }
    }
}
