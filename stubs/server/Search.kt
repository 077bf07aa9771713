// Stand-in backend, search: GET or POST /api/search?domain&pageSize&currentPage with the app's filter
// parameters (keyword, priceMin/Max, dateFrom/To, hasDiscount, isPushkin, categoryId, subcategoryId,
// venueId, needPersonalData, compilationId, dorrerixId): the city's upcoming events, nearest first, one page;
// POST /api/search/saleable-entities?id=a,b (ItemResponseBody list). With paperType: news (News.kt).
package stubs.server

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal val isoOffset = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

/** Events with a date still ahead, nearest first. */
internal fun City.upcoming(): List<Event> {
    val now = ZonedDateTime.now()
    return events.filter { e -> e.dates.any { beginsAt(it).isAfter(now) } }.sortedBy { e -> e.dates.minOf { beginsAt(it) } }
}

/** One search item (ItemResponseBody). */
internal fun City.item(event: Event) = buildJsonObject {
    putJsonObject("object") {
        put("id", event.id)
        put("urlSlug", event.slug)
        put("title", event.title)
        val dates = event.dates.map { beginsAt(it) }
        putJsonObject("dateRange") {
            put("beginsAt", isoOffset.format(dates.min()))
            put("endsAt", isoOffset.format(dates.max()))
        }
        putJsonObject("priceRange") {
            put("min", event.prices.min())
            put("max", event.prices.max())
        }
        putJsonObject("ageGroup") { put("name", event.ageGroup) }
        putJsonObject("venue") { put("name", venue(event.venueId).name) }
        put("isPushkin", event.isPushkin)
    }
    put("type", "event")
    put("advertising", JsonNull)
}

internal fun Routes.search(data: Data) {
    val search = search@{ call: Call ->
        val city = data.city(call)
        val q = call.query
        q["paperType"]?.let { return@search city.papers(it, q) }
        slowSearch?.let { (param, millis) -> if (param !in q) Thread.sleep(millis) }
        val pageSize = q["pageSize"]?.toInt() ?: 20
        val page = q["currentPage"]?.toInt() ?: 1
        require(pageSize > 0 && page > 0) { "pageSize and currentPage start at 1" }
        val keyword = q["keyword"]?.lowercase()
        val priceMin = q["priceMin"]?.toDouble() ?: 0.0
        val priceMax = q["priceMax"]?.toDouble() ?: Double.MAX_VALUE
        val from = q["dateFrom"]?.let { LocalDate.parse(it.take(10)) }
        val to = q["dateTo"]?.let { LocalDate.parse(it.take(10)) }
        val categoryId = q["categoryId"]?.toInt()
        // A compilation the city does not have selects nothing (the home page asks for its own selections' ids too).
        val compilation = q["compilationId"]?.toInt()?.let { id -> city.compilations.find { it.id == id } ?: Compilation(id, "", null, emptyList()) }
        val dorrerix = q["dorrerixId"]?.toInt()?.let { id -> data.promotions.find { it.id == id } ?: throw ApiError(404, "No promotion $id") }
        val found = city.upcoming().filter { e ->
            (keyword == null || keyword in e.title.lowercase() || keyword in city.venue(e.venueId).name.lowercase()) &&
                e.prices.any { it.toDouble() in priceMin..priceMax } &&
                (from == null || e.dates.any { city.beginsAt(it).toLocalDate() in from..(to ?: from) }) &&
                (q["hasDiscount"] != "true" || e.hasDiscount) &&
                (q["isPushkin"] != "true" || e.isPushkin) &&
                (q["needPersonalData"] != "no" || !e.needPersonalData) &&
                (categoryId == null || e.categoryId == categoryId ||
                    data.categories.any { it.id == categoryId && it.children.any { c -> c.id == e.categoryId } }) &&
                (q["subcategoryId"] == null || e.categoryId == q["subcategoryId"]!!.toInt()) &&
                (q["venueId"] == null || e.venueId == q["venueId"]!!.toInt()) &&
                (compilation == null || e.id in compilation.eventIds) &&
                (dorrerix == null || e.id in dorrerix.eventIds)
        }
        buildJsonObject {
            putJsonObject("pagination") {
                put("pagesCount", (found.size + pageSize - 1) / pageSize)
                put("totalCount", found.size)
            }
            putJsonArray("items") { found.drop((page - 1) * pageSize).take(pageSize).forEach { add(city.item(it)) } }
        }
    }
    on("GET", "/api/search", search)
    on("POST", "/api/search", search)
    // The events named by id (?id=a,b), in that order, that the city still sells.
    on("POST", "/api/search/saleable-entities") { call ->
        val city = data.city(call)
        val upcoming = city.upcoming()
        JsonArray(call.query["id"].orEmpty().split(',').mapNotNull { id -> upcoming.find { it.id.toString() == id.trim() } }.map { city.item(it) })
    }
}
