// Stand-in backend, the event page and the hall: the event page kit (GET /api/page-kit?slug=/event/{id}, an
// "epk" kit; GET /api/event-page-kit/{id}), an event's info (GET /api/page-kit/event/{id}/info, POST
// /api/page-kit/activity/{id}/info), its order kit (GET /api/events/{id}/order-kit: sectors, tariff groups and
// free places), the hall (GET /api/order-kit/{id}/scheme: row and entrance blocks, each free seat with its tariff
// group; for an event with a web scheme, only that scheme's type), the protected sector check (PUT
// api/events/sector/check), venues (GET /api/venue-page-kit/{id}, POST /api/page-kit?slug=venue), the pre-order
// of an announced event (POST /api/announcements), and an event's poster and gallery pictures (GET
// /images/events/{event id}/{n}.png).
// An {id} is a date's id (what the backend calls an event) or an event's id (its nearest date).
package stubs.server

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** One date of an event. */
internal class Show(val city: City, val event: Event, val date: EventDate) {
    val id get() = date.id
    val beginsAt: ZonedDateTime get() = city.beginsAt(date)
    fun sector(id: Int) = event.sectors.find { it.id == id } ?: throw ApiError(404, "No sector $id")
}

internal fun Data.show(id: Int): Show {
    for (city in cities) for (event in city.events) {
        event.dates.find { it.id == id }?.let { return Show(city, event, it) }
        if (event.id == id) {
            val now = ZonedDateTime.now()
            val next = event.dates.filter { city.beginsAt(it).isAfter(now) }.minByOrNull { city.beginsAt(it) }
            return Show(city, event, next ?: event.dates.first())
        }
    }
    throw ApiError(404, "No event $id")
}

internal fun Sector.seatId(row: Int, seat: Int) = id * 10000 + row * 100 + seat
internal fun Sector.seatIds() = (1..rows).flatMap { r -> (1..seatsPerRow).map { seatId(r, it) } }
internal val Sector.capacity get() = rows * seatsPerRow

/** Free places of a sector on a date: its free seats, or for an entrance sector the count left. */
internal fun Shop.free(show: Show, sector: Sector): Int =
    if (sector.entrance) sector.capacity - taken(show.id).count { it.first == sector.id }
    else sector.seatIds().count { seat -> taken(show.id).none { it.second == seat } }

private fun Data.categoryName(id: Int) = categories.flatMap { it.children + it }.find { it.id == id }?.name.orEmpty()

private fun Data.venueBody(city: City, id: Int) = buildJsonObject {
    val venue = city.venue(id)
    put("id", venue.id)
    put("name", venue.name)
    putJsonObject("address") {
        put("lng", null as Double?)
        put("lat", null as Double?)
        put("addressString", venue.address)
    }
    put("description", venue.description)
    put("horizontalImage", null as String?)
}

private fun Show.range() = buildJsonObject {
    put("beginsAt", isoOffset.format(beginsAt))
    put("endsAt", isoOffset.format(beginsAt.plusHours(2)))
}

/** ActivityResponseBody: the event as a whole. */
internal fun Data.activityBody(city: City, event: Event) = buildJsonObject {
    put("id", event.id)
    put("title", event.title)
    put("description", null as String?)
    putJsonObject("category") {
        put("id", event.categoryId)
        put("name", categoryName(event.categoryId))
        put("isVisible", true)
    }
    putJsonObject("marketingLabel") {
        put("isTop", city.compilations.any { it.kind == "top" && event.id in it.eventIds })
        put("isExclusive", city.compilations.any { it.kind == "exclusive" && event.id in it.eventIds })
    }
    putJsonArray("promo") {}
    val dates = event.dates.map { city.beginsAt(it) }
    putJsonObject("dateRange") {
        put("beginsAt", isoOffset.format(dates.min()))
        put("endsAt", isoOffset.format(dates.max().plusHours(2)))
    }
    put("eventDurationRange", null as String?)
    putJsonObject("priceRange") {
        put("min", event.prices.min())
        put("max", event.prices.max())
    }
    putJsonArray("ageGroups") { addJsonObject { put("name", event.ageGroup) } }
    putJsonArray("media") {}
    put("urlSlug", event.slug)
    put("cashback", null as String?)
    val promotion = promotions.find { event.id in it.eventIds }
    if (promotion == null) put("dorrerix", null as String?) else putJsonObject("dorrerix") {
        put("id", promotion.id)
        put("shortDescription", promotion.shortDescription)
        put("total", promotion.percent)
    }
    val rated = reviews.filter { it.activityId == event.id }
    putJsonObject("reviewAggregate") {
        put("rating", if (rated.isEmpty()) null else rated.map { it.rating }.average())
        put("count", rated.size)
    }
    put("domain", city.domain)
}

/** The event body of one date (the fields the app's EventBody reads); its poster and gallery when [origin] names this server. */
internal fun Data.eventBody(show: Show, origin: String? = null) = buildJsonObject {
    val event = show.event
    put("id", show.id)
    put("title", event.title)
    put("description", event.description)
    putJsonObject("ageGroup") { put("name", event.ageGroup) }
    if (origin != null && event.pictures > 0) put("posterImage", "$origin/images/events/${event.id}/0.png")
    putJsonArray("eventPlanners") {
        event.organizer?.let { o ->
            addJsonObject {
                put("title", o.title)
                putJsonObject("address") {
                    put("lng", null as Double?)
                    put("lat", null as Double?)
                    put("addressString", o.address)
                }
                put("inn", o.inn)
                put("ogrn", o.ogrn)
            }
        }
    }
    putJsonArray("promo") {}
    put("venue", venueBody(show.city, event.venueId))
    put("isPushkin", event.isPushkin)
    put("needAgeConfirmation", false)
    put("isFanCodeRequired", event.isFanCodeRequired)
    put("url", event.slug)
    put("urlSlug", event.slug)
    put("maxTicketsInOrder", event.maxTicketsInOrder)
    putJsonObject("dateRange") {
        put("beginsAt", isoOffset.format(show.beginsAt))
        put("endsAt", isoOffset.format(show.beginsAt.plusHours(2)))
    }
    putJsonObject("priceRange") {
        put("min", event.prices.min())
        put("max", event.prices.max())
    }
    put("durationSec", 7200)
    putJsonArray("media") {
        if (origin != null) for (n in 1..event.pictures) addJsonObject {
            put("type", "image")
            putJsonObject("object") {
                put("id", event.id * 100 + n)
                put("name", "${event.title} $n")
                put("externalUrl", "$origin/images/events/${event.id}/$n.png")
            }
        }
        event.video?.let { video ->
            addJsonObject {
                put("type", "video")
                putJsonObject("object") {
                    put("id", event.id * 100 + event.pictures + 1)
                    put("name", "${event.title}: видео")
                    put("externalUrl", video)
                }
            }
        }
    }
    putJsonObject("activity") { putJsonObject("category") { put("id", event.categoryId) } }
}

/** EventIxbeRiaResponseBody: the date, its event, and the event's dates as one bucket. */
private fun Data.eventPageKit(show: Show, origin: String) = buildJsonObject {
    put("event", eventBody(show, origin))
    put("activity", activityBody(show.city, show.event))
    putJsonArray("eventBuckets") {
        addJsonObject {
            put("id", show.event.id)
            putJsonArray("events") {
                show.event.dates.sortedBy { show.city.beginsAt(it) }.forEach { date ->
                    val other = Show(show.city, show.event, date)
                    addJsonObject {
                        put("id", date.id)
                        put("dateRange", other.range())
                        putJsonObject("priceRange") {
                            put("min", show.event.prices.min())
                            put("max", show.event.prices.max())
                        }
                        put("title", show.event.title)
                        put("url", show.event.slug)
                        put("venue", venueBody(show.city, show.event.venueId))
                    }
                }
            }
        }
    }
    put("isAnnouncement", show.event.isAnnouncement)
    put("isReviewsEnabled", true)
}

/** The page kit of an event's slug, "event/{id}" (or "/event/{id}"). */
internal fun Data.eventKit(city: City, slug: String?, origin: String): JsonObject {
    val id = slug?.removePrefix("/")?.split('/')?.takeIf { it.size == 2 && it[0] == "event" }?.get(1)?.toIntOrNull()
    val event = city.events.find { it.id == id } ?: throw ApiError(404, "No page $slug")
    return buildJsonObject {
        put("type", "epk")
        put("kit", eventPageKit(show(event.id), origin))
    }
}

private val palette = listOf(Triple(233, 30, 99), Triple(33, 150, 243), Triple(76, 175, 80), Triple(255, 152, 0))

internal fun Routes.events(data: Data, shop: Shop) {
    on("GET", "/api/event-page-kit/(\\d+)") { call -> data.eventPageKit(data.show(call.groups[0].toInt()), call.origin()) }
    // An event's poster (0) and gallery pictures (1..pictures): a plain colour of each.
    image("/images/events/(\\d+)/(\\d+)\\.png") { call ->
        val event = data.show(call.groups[0].toInt()).event
        val n = call.groups[1].toInt()
        if (n > event.pictures) throw ApiError(404, "No picture $n of event ${event.id}")
        plainPng(160, 90, event.id * 31 + n)
    }
    on("GET", "/api/page-kit/event/(\\d+)/info") { call ->
        val show = data.show(call.groups[0].toInt())
        buildJsonObject {
            put("type", "event")
            put("slug", show.event.slug)
            put("id", show.id)
            put("domain", show.city.domain)
        }
    }
    on("POST", "/api/page-kit/activity/(\\d+)/info") { call ->
        val show = data.show(call.groups[0].toInt())
        buildJsonObject {
            put("type", "activity")
            put("slug", show.event.slug)
            put("id", show.event.id)
            put("domain", show.city.domain)
        }
    }
    // BrataTecResponseBody: one tariff group per sector, with the free places of this date.
    on("GET", "/api/events/(\\d+)/order-kit") { call ->
        val show = data.show(call.groups[0].toInt())
        val event = show.event
        buildJsonObject {
            putJsonArray("sectors") {
                event.sectors.forEach { s ->
                    addJsonObject {
                        put("id", s.id)
                        put("name", s.name)
                        put("type", if (s.entrance) "ENTRANCE" else "SEATS")
                        put("saleMode", if (s.entrance) null else if (s.allSeatsOnly) "ALL_SEATS_ONLY" else "BY_SEAT")
                        put("isDisabled", shop.free(show, s) == 0)
                        put("hideSeatsCount", false)
                        put("protectionType", s.protection)
                    }
                }
            }
            put("isJsonSchemeAvailable", event.schemeType == null)
            putJsonObject("settings") {
                putJsonObject("orderRestrictions") {
                    put("isAuthRequired", event.isAuthRequired)
                    put("hideSeatsCount", false)
                    putJsonArray("personalDocuments") {
                        if (event.needPersonalData) addJsonObject {
                            put("id", 1)
                            put("hasSeries", true)
                            put("name", "Паспорт РФ")
                        }
                    }
                    putJsonArray("additionalAgreements") {}
                    putJsonArray("customerInfoSettingsForOrder") {}
                    putJsonArray("customerInfoSettingsForTickets") { event.customerInfoSettingsForTickets.forEach { add(it) } }
                }
                putJsonArray("paymentMethods") {
                    paymentMethods(event).forEach { (id, name, pushkin) ->
                        addJsonObject {
                            put("id", id)
                            put("name", name)
                            put("isPushkin", pushkin)
                            put("paymentSystemCode", if (pushkin) "pushkin" else "card")
                            putJsonObject("publicSettings") {
                                put("offerText", null as String?)
                                put("maxTicketsInOrder", 10)
                                put("minOrderSum", null as Double?)
                                put("maxOrderSum", null as Double?)
                            }
                        }
                    }
                }
                putJsonArray("deliveryTypes") {
                    addJsonObject {
                        put("id", 1)
                        putJsonArray("paymentMethodIds") { paymentMethods(event).forEach { add(JsonPrimitive(it.first)) } }
                    }
                }
                putJsonObject("insuranceSettings") {
                    put("enabled", false)
                    put("maxTickets", null as Int?)
                }
                putJsonObject("loyaltySettings") { put("allowLoyaltyCharge", true) }
            }
            putJsonArray("supplementaryServices") { event.supplementaryServices.forEach { add(it) } }
            putJsonArray("tariffGroups") {
                event.sectors.forEachIndexed { i, s ->
                    addJsonObject {
                        put("id", s.id)
                        val (r, g, b) = palette[i % palette.size]
                        putJsonObject("color") {
                            put("red", r)
                            put("green", g)
                            put("blue", b)
                            put("alpha", 255)
                        }
                        putJsonArray("tariffs") {
                            s.tariffs.forEachIndexed { j, t ->
                                addJsonObject {
                                    put("id", t.id)
                                    put("name", t.name)
                                    put("price", t.price)
                                    put("isDefault", j == 0)
                                }
                            }
                        }
                    }
                }
            }
            putJsonArray("quotas") {
                event.sectors.forEach { s ->
                    val free = shop.free(show, s)
                    addJsonObject {
                        put("sectorId", s.id)
                        put("ticketsCount", free)
                        put("saleStep", 1)
                        putJsonArray("tariffGroupIds") { add(JsonPrimitive(s.id)) }
                        putJsonObject("ticketTypesByTariffGroupId") { put(s.id.toString(), s.name) }
                        putJsonObject("ticketCountByTariffGroupId") { put(s.id.toString(), free) }
                    }
                }
            }
        }
    }
    // SchemeResponseBody: sectors stacked top to bottom, 30 units a seat; seatQuota and entranceQuota give each free
    // seat and each entrance sector its tariff group (the app's seat map reads them so); sold seats carry none.
    on("GET", "/api/order-kit/(\\d+)/scheme") { call ->
        val show = data.show(call.groups[0].toInt())
        show.event.schemeType?.let { return@on buildJsonObject { put("type", it) } }
        val taken = shop.taken(show.id)
        var top = 0
        val entities = mutableListOf<JsonObject>()
        val seatGroups = LinkedHashMap<String, Int>()
        val sectorGroups = LinkedHashMap<String, Int>()
        show.event.sectors.forEach { s ->
            if (s.entrance) {
                sectorGroups[s.id.toString()] = s.id
                entities += buildJsonObject {
                    put("type", "entranceBlock")
                    put("id", s.id)
                    put("x", 0)
                    put("y", top)
                    put("points", "M0 $top H600 V${top + 120} H0 Z")
                    put("color", "#E91E63")
                    put("name", s.name)
                    put("rotation", 0)
                    // The name in scheme units, about a row and a half of seats high; its place is an offset from the
                    // block's centre (none: the centre, where the app puts it under the sector's dot)
                    putJsonObject("label") {
                        put("visible", true)
                        put("fontSize", "48px")
                        put("color", "#000000")
                    }
                    putJsonObject("labelPosition") {
                        put("x", 0)
                        put("y", 0)
                        put("rotation", 0)
                    }
                }
                top += 150
            } else {
                entities += buildJsonObject {
                    put("type", "rowBlock")
                    put("id", s.id)
                    put("name", s.name)
                    put("shortName", null as String?)
                    putJsonArray("rows") {
                        for (r in 1..s.rows) addJsonObject {
                            put("id", s.id * 100 + r)
                            put("name", "$r")
                            put("rowName", "row")
                            putJsonArray("seats") {
                                for (n in 1..s.seatsPerRow) addJsonObject {
                                    val id = s.seatId(r, n)
                                    if (taken.none { it.second == id }) seatGroups[id.toString()] = s.id
                                    put("id", id)
                                    put("name", "$n")
                                    putJsonObject("position") {
                                        put("x", n * 30)
                                        put("y", top + r * 30)
                                    }
                                }
                            }
                        }
                    }
                }
                top += s.rows * 30 + 60
            }
        }
        buildJsonObject {
            putJsonObject("data") {
                put("entities", JsonArray(entities))
                putJsonObject("seatQuota") { seatGroups.forEach { (k, v) -> put(k, v) } }
                putJsonObject("entranceQuota") { sectorGroups.forEach { (k, v) -> put(k, v) } }
            }
        }
    }
    // A protected sector opens to its code only.
    on("PUT", "/?api/events/sector/check") { call ->
        val sector = data.show(call.param("eventId")!!.toInt()).sector(call.param("sectorId")!!.toInt())
        if (sector.protection != null && call.param("password") != sector.code) throw ApiError(403, "Wrong code for ${sector.name}")
        JsonObject(emptyMap())
    }
    on("GET", "/api/venue-page-kit/(\\d+)") { call ->
        val id = call.groups[0].toInt()
        val city = data.cities.find { c -> c.venues.any { it.id == id } } ?: throw ApiError(404, "No venue $id")
        buildJsonObject {
            put("venue", data.venueBody(city, id))
            putJsonArray("dates") {
                city.upcoming().filter { it.venueId == id }.flatMap { e -> e.dates.map { city.beginsAt(it).toLocalDate() } }
                    .distinct().sorted().forEach { add(JsonPrimitive(DateTimeFormatter.ISO_LOCAL_DATE.format(it))) }
            }
        }
    }
    // The venue search: the city's venues whose name or address holds the keyword, one page.
    on("POST", "/api/page-kit") { call ->
        if (call.query["slug"] != "venue") throw ApiError(404, "No page ${call.query["slug"]}")
        val city = data.city(call)
        val pageSize = call.query["pageSize"]?.toInt() ?: 30
        val page = call.query["currentPage"]?.toInt() ?: 1
        val keyword = call.query["keyword"]?.lowercase()
        val found = city.venues.filter { keyword == null || keyword in it.name.lowercase() || keyword in it.address.lowercase() }
        buildJsonObject {
            putJsonObject("kit") {
                putJsonObject("searchResult") {
                    putJsonObject("pagination") {
                        put("pagesCount", (found.size + pageSize - 1) / pageSize)
                        put("totalCount", found.size)
                    }
                    putJsonArray("items") {
                        found.drop((page - 1) * pageSize).take(pageSize).forEach { add(buildJsonObject { put("object", data.venueBody(city, it.id)) }) }
                    }
                }
            }
        }
    }
    // A pre-order of an announced event: kept until the sale opens.
    on("POST", "/api/announcements") { call ->
        val show = data.show(call.param("id")!!.toInt())
        val quantity = call.param("quantity")!!.toInt()
        val email = (call.body["customer"] as? JsonObject)?.get("email")?.let { (it as? kotlinx.serialization.json.JsonPrimitive)?.content }
        require(quantity > 0 && !email.isNullOrBlank()) { "A pre-order needs a quantity and an e-mail" }
        shop.preorders += Triple(show.event.id, quantity, email)
        JsonObject(emptyMap())
    }
}

/** Card for every event, and the Pushkin card where the event takes it: (id, name, isPushkin). */
private fun paymentMethods(event: Event) =
    listOf(Triple(1, "Банковская карта", false)) + if (event.isPushkin) listOf(Triple(2, "Пушкинская карта", true)) else emptyList()
