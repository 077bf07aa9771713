// Stand-in backend, the profile: favourites (GET, POST, DELETE /api/users/favorites {objectId, objectType}; type 1
// a promotion event, 2 another event, 4 a venue), saved searches (GET, POST, DELETE /api/users/searchQueries; a POST with
// an id and no query renames that search), loyalty (GET
// /api/loyalty/bonus: balance and bonuses held by unpaid orders; GET /api/loyalty/history, the planned burning first), cashback promotions
// (GET or POST /api/promotions/cashback; /api/promotions/cashback/{id} with its events; further pages through /api/search?dorrerixId),
// feedback (POST /api/feedback/create, then /api/feedback/{uuid}/send) and the captcha check (POST
// /api/captcha/verify {captcha{token}}: the stand-in captcha's tokens start with "captcha-"; its page, GET /webview,
// hands one to the app's JS bridge).
package stubs.server

import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

private class Saved(val id: Int, val userId: Int, val name: String?, val query: String?)

internal fun Routes.profile(shop: Shop) {
    val data = shop.data
    val favorites = LinkedHashSet<Triple<Int, Int, Int>>() // user, type, id
    val saved = mutableListOf<Saved>()
    val feedback = HashMap<String, Pair<JsonObject, Boolean>>()
    fun signedIn(call: Call) = shop.user(call) ?: throw ApiError(401, "Not signed in")

    on("GET", "/api/users/favorites") { call ->
        val user = signedIn(call)
        val city = data.city(call)
        val mine = synchronized(favorites) { favorites.filter { it.first == user.id } }
        val items = mine.mapNotNull { (_, type, id) ->
            if (type == 4) city.venues.find { it.id == id }?.let { v ->
                buildJsonObject {
                    putJsonObject("object") {
                        put("id", v.id)
                        put("name", v.name)
                        putJsonObject("address") { put("addressString", v.address); put("lng", null as Double?); put("lat", null as Double?) }
                    }
                    put("type", "venue")
                    put("advertising", null as String?)
                }
            } else city.events.find { it.id == id }?.let { city.item(it) }
        }
        buildJsonObject {
            put("title", "Избранное")
            put("slug", "/favorites")
            putJsonObject("pagination") {
                put("pagesCount", if (items.isEmpty()) 0 else 1)
                put("totalCount", items.size)
            }
            put("items", JsonArray(items))
        }
    }
    val toggle = { add: Boolean ->
        { call: Call ->
            val user = signedIn(call)
            val type = call.param("objectType")!!.toInt()
            require(type in listOf(1, 2, 4)) { "Unknown object type $type" }
            // The new event page sends its date's id (the page kit's event): a date is held as its event, which the list shows.
            val key = Triple(user.id, type, call.param("objectId")!!.toInt().let { if (type != 4) data.show(it).event.id else it })
            if (add && type == 4) require(data.cities.any { c -> c.venues.any { it.id == key.third } }) { "No venue ${key.third}" }
            synchronized(favorites) { if (add) favorites += key else favorites -= key }
            JsonObject(emptyMap())
        }
    }
    on("POST", "/api/users/favorites", toggle(true))
    on("DELETE", "/api/users/favorites", toggle(false))

    on("GET", "/api/users/searchQueries") { call ->
        val user = signedIn(call)
        JsonArray(synchronized(saved) { saved.filter { it.userId == user.id } }.map {
            buildJsonObject {
                put("id", it.id)
                put("name", it.name)
                put("query", it.query)
            }
        })
    }
    on("POST", "/api/users/searchQueries") { call ->
        val user = signedIn(call)
        val query = call.param("query") ?: call.param("text")
        val id = call.param("id")?.toIntOrNull()
        if (id != null && query == null) {
            val name = call.param("name")
            require(!name.isNullOrBlank()) { "A saved search needs its name" }
            synchronized(saved) {
                val index = saved.indexOfFirst { it.id == id && it.userId == user.id }
                if (index < 0) throw ApiError(404, "No saved search $id")
                saved[index] = Saved(id, user.id, name, saved[index].query)
            }
            return@on JsonObject(emptyMap())
        }
        require(!query.isNullOrBlank()) { "A saved search needs its query" }
        synchronized(saved) { saved += Saved(shop.nextId(), user.id, call.param("name") ?: call.param("title"), query) }
        JsonObject(emptyMap())
    }
    on("DELETE", "/api/users/searchQueries") { call ->
        val user = signedIn(call)
        val id = call.param("id")?.toInt()
        if (!synchronized(saved) { saved.removeIf { it.id == id && it.userId == user.id } }) throw ApiError(404, "No saved search $id")
        JsonObject(emptyMap())
    }

    on("GET", "/api/loyalty/bonus") { call ->
        val user = signedIn(call)
        buildJsonObject {
            put("balance", shop.balance(user))
            put("hold", synchronized(shop) { shop.orders.filter { it.userId == user.id && it.status == ACTIVE }.sumOf { it.priced.bonus } })
        }
    }
    on("GET", "/api/loyalty/history") { call ->
        val user = signedIn(call)
        // The planned burning of the user's bonuses comes first, dated ahead.
        val burn = if (user.burning == 0) emptyList() else listOf(buildJsonObject {
            put("dateTime", isoOffset.format(java.time.ZonedDateTime.now().plusDays(user.burnInDays.toLong())))
            put("bonus", -user.burning)
            put("reason", "Сгорание баллов")
            put("orderId", null as Int?)
        })
        JsonArray(burn + synchronized(shop) { shop.bonusHistory.indices.filter { shop.bonusHistory[it].first == user.id } }.reversed().map { i ->
            buildJsonObject {
                put("dateTime", isoOffset.format(java.time.ZonedDateTime.now()))
                put("bonus", shop.bonusHistory[i].second)
                put("reason", shop.bonusHistory[i].third)
                put("orderId", shop.bonusOrders[i])
            }
        })
    }

    fun promotion(p: Promotion) = buildJsonObject {
        put("id", p.id)
        put("name", p.name)
        put("shortDescription", p.shortDescription)
        putJsonObject("dateRange") {
            put("beginsAt", LocalDate.now().toString())
            put("endsAt", LocalDate.now().plusDays(p.inDays.toLong()).toString())
        }
    }
    val promotions = { call: Call ->
        val city = data.city(call)
        buildJsonObject {
            putJsonObject("kit") {
                putJsonArray("bonusbacks") {
                    data.promotions.filter { p -> city.events.any { it.id in p.eventIds } }.forEach { add(promotion(it)) }
                }
            }
        }
    }
    on("GET", "/api/promotions/cashback", promotions)
    on("POST", "/api/promotions/cashback", promotions)
    // A promotion's page: the promotion and the first page of the city's events it covers.
    on("GET", "/api/promotions/cashback/(\\d+)") { call ->
        val p = data.promotions.find { it.id == call.groups[0].toInt() } ?: throw ApiError(404, "No promotion ${call.groups[0]}")
        val city = data.city(call)
        val events = city.upcoming().filter { it.id in p.eventIds }
        buildJsonObject {
            putJsonObject("kit") {
                put("dorrerix", promotion(p))
                putJsonObject("searchResult") {
                    putJsonObject("pagination") {
                        put("pagesCount", if (events.isEmpty()) 0 else 1)
                        put("totalCount", events.size)
                    }
                    putJsonArray("items") { events.forEach { add(city.item(it)) } }
                }
            }
        }
    }

    on("POST", "/api/feedback/create") { call ->
        require(!call.param("text").isNullOrBlank() && call.param("email")?.contains('@') == true) { "Feedback needs an e-mail and a text" }
        val uuid = UUID.randomUUID().toString()
        synchronized(feedback) { feedback[uuid] = call.body to false }
        buildJsonObject { put("uuid", uuid) }
    }
    on("POST", "/api/feedback/([\\w-]+)/send") { call ->
        synchronized(feedback) {
            val entry = feedback[call.groups[0]] ?: throw ApiError(404, "No feedback ${call.groups[0]}")
            if (entry.second) throw ApiError(409, "Feedback is already sent")
            feedback[call.groups[0]] = entry.first to true
        }
        JsonObject(emptyMap())
    }

    page("GET", "/webview") { Page("<script>NativeClient.onGetToken('captcha-${UUID.randomUUID()}')</script>") }
    on("POST", "/api/captcha/verify") { call ->
        val token = (call.body["captcha"] as? JsonObject)?.string("token")
        if (token == null || !token.startsWith("captcha-")) throw ApiError(422, "Captcha is not solved")
        val verified = "verified-" + token.removePrefix("captcha-")
        captchaTokens += verified
        buildJsonObject { put("token", verified) }
    }
}
