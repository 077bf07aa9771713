// Stand-in backend, news: POST /api/search?paperType=news|schedule_change&domain&pageSize&currentPage[&keyword]
// answers the city's news or schedule changes (the data file's papers), newest first, one page, the keyword
// matched in the title or text.
package stubs.server

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** A news item, or with [change] (cancel, move_date, move_place, move_time, change_action) a schedule change; published [inDays] from today. */
@Serializable
internal class Paper(val id: Int, val title: String, val text: String, val inDays: Int, val change: String? = null, val dateFrom: String? = null, val dateTo: String? = null)

internal fun City.papers(paperType: String, q: Map<String, String>): JsonObject {
    val pageSize = q["pageSize"]?.toInt() ?: 30
    val page = q["currentPage"]?.toInt() ?: 1
    require(pageSize > 0 && page > 0) { "pageSize and currentPage start at 1" }
    val keyword = q["keyword"]?.lowercase()
    val found = papers.filter { p ->
        (if (paperType == "news") p.change == null else p.change != null) &&
            (keyword == null || keyword in p.title.lowercase() || keyword in p.text.lowercase())
    }.sortedByDescending { it.inDays }
    return buildJsonObject {
        putJsonObject("pagination") {
            put("pagesCount", (found.size + pageSize - 1) / pageSize)
            put("totalCount", found.size)
        }
        putJsonArray("items") {
            found.drop((page - 1) * pageSize).take(pageSize).forEach { p ->
                addJsonObject {
                    putJsonObject("object") {
                        put("id", p.id)
                        put("title", p.title)
                        put("text", p.text)
                        if (p.change == null) {
                            put("createdAt", isoOffset.format(LocalDate.now(ZoneId.of(zone)).plusDays(p.inDays.toLong()).atTime(LocalTime.of(10, 0)).atZone(ZoneId.of(zone))))
                        } else {
                            put("type", p.change)
                            put("dateFrom", p.dateFrom)
                            put("dateTo", p.dateTo)
                        }
                    }
                }
            }
        }
    }
}
