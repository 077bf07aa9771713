// Stand-in backend, stories: GET /api/stories?city_id&user_id ({"data": [story]} in the app's snake_case names,
// each frame marked viewed when that user sent it) and POST /api/stories/viewed?user_id with a JSON array of
// frame ids. A frame whose event is no longer sold is left out, and a story left without frames too.
// GET /images/stories/<frame id>.png: the frame's picture (a plain colour of its own); a story's cover is its first frame's.
package stubs.server

import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal fun Routes.stories(data: Data) {
    val viewed = HashMap<Int, MutableSet<Int>>() // user id -> frame ids
    val frameIds = data.cities.flatMap { c -> c.stories.flatMap { s -> s.frames.map { it.id } } }.toSet()
    on("GET", "/api/stories") { call ->
        val cityId = call.query["city_id"]?.toInt()
        val city = data.cities.find { it.id == cityId } ?: throw ApiError(404, "Unknown city: $cityId")
        val seen = call.query["user_id"]?.toInt()?.let { synchronized(viewed) { viewed[it].orEmpty().toSet() } }.orEmpty()
        val upcoming = city.upcoming().map { it.id }.toSet()
        buildJsonObject {
            putJsonArray("data") {
                city.stories.forEach { story ->
                    val frames = story.frames.filter { it.eventId == null || it.eventId in upcoming }
                    if (frames.isEmpty()) return@forEach
                    addJsonObject {
                        put("id", story.id)
                        put("title", story.title)
                        put("marketing_type", story.marketingType)
                        put("cover_url", "${call.origin()}/images/stories/${frames.first().id}.png")
                        putJsonArray("cadrs") {
                            frames.forEach { frame ->
                                addJsonObject {
                                    put("id", frame.id)
                                    put("mime", "image")
                                    put("url", "${call.origin()}/images/stories/${frame.id}.png")
                                    put("viewed", frame.id in seen)
                                    frame.eventId?.let { put("link_url", "https://${city.domain}/${city.event(it).slug}#$it") }
                                    put("link_name", frame.linkName)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    image("/images/stories/(\\d+)\\.png") { call ->
        val id = call.groups[0].toInt()
        if (id !in frameIds) throw ApiError(404, "No story frame $id")
        plainPng(90, 160, id)
    }
    on("POST", "/api/stories/viewed") { call ->
        val userId = call.query["user_id"]?.toInt() ?: throw ApiError(400, "user_id is required")
        val ids = call.content?.jsonArray?.map { it.jsonPrimitive.int }.orEmpty()
        synchronized(viewed) { viewed.getOrPut(userId) { HashSet() } += ids.filter { it in frameIds } }
        buildJsonObject {}
    }
}
