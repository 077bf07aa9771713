// Stand-in for the seat widget's web page (GET /web/webview/v2/index.html), which the app shows in its web view for an
// event whose hall is a TICKETRAIN-SVG scheme. The app names the date in the address's hash (#/event/{id}), which no
// request carries, so the page holds a section for each date of each such event, and its script shows the one the hash
// names. Each free place is a link to /cart?result=[ticket] (the widget's ticket JSON: seat, sector, date, tariff group,
// the sector's first tariff, row, seat, price), the answer the app's web view takes; /close leaves.
package stubs.server

import java.net.URLEncoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Routes.widget(data: Data, shop: Shop) {
    page("GET", "/web/webview/v2/index.html") {
        val sections = data.cities.flatMap { it.events }.filter { it.schemeType == "TICKETRAIN-SVG" }.flatMap { event ->
            event.dates.map { date ->
                val show = data.show(date.id)
                val taken = shop.taken(show.id)
                val links = event.sectors.flatMap { s ->
                    val tariff = s.tariffs.first()
                    fun link(row: Int?, seat: Int?): String {
                        val ticket = buildJsonObject {
                            put("seatId", seat?.let { s.seatId(row!!, it) })
                            put("sectorId", s.id)
                            put("eventId", show.id)
                            put("tariffGroupId", s.id)
                            put("tariffId", tariff.id)
                            put("rowNumber", row)
                            put("rowName", row?.toString())
                            put("seatNumber", seat)
                            put("seatName", seat?.toString())
                            put("price", tariff.price)
                            put("tariffName", tariff.name)
                            put("sectorName", s.name)
                            put("count", 1)
                        }
                        val label = listOfNotNull(s.name, row?.let { "ряд $it" }, seat?.let { "место $it" }).joinToString(", ")
                        return "<a href=\"/cart?result=${URLEncoder.encode(JsonArray(listOf(ticket)).toString(), Charsets.UTF_8)}\">$label — ${tariff.price} ₽</a>\n"
                    }
                    if (s.entrance) listOfNotNull(link(null, null).takeIf { shop.free(show, s) > 0 })
                    else (1..s.rows).flatMap { r -> (1..s.seatsPerRow).filter { n -> taken.none { it.second == s.seatId(r, n) } }.map { link(r, it) } }
                }
                "<section id=\"/event/${date.id}\"><h1>${event.title}</h1>\n${links.joinToString("")}</section>\n"
            }
        }
        Page("<!DOCTYPE html><html><body>\n${sections.joinToString("")}<a href=\"/close\">Закрыть</a>\n<script>" +
            "for (const s of document.querySelectorAll('section')) s.hidden = s.id != location.hash.slice(1).split('?')[0]</script></body></html>")
    }
}
