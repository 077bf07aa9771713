// Stand-in backend, content: the layout kit (POST or GET /api/content/layout-kit) and the page kit
// (GET /api/page-kit?slug&domain; the home page, slug "/", is an "hpk" kit built from the city's data, its banners'
// pictures plain one-colour PNGs, GET /images/banners/{id}.png; an
// event's slug, "event/{id}" (a leading "/" is taken too), gives its "epk" kit, see Events.kt; "pages/contacts" gives the city's "contact-page-kit").
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal fun Routes.content(data: Data) {
    val layoutKit = { call: Call ->
        // The app asks once at start, before a city is picked, with its fallback domain: the kit answers that too.
        val domain = call.param("domain") ?: call.header("domain")
        val city = data.cities.find { it.domain == domain }
        buildJsonObject {
            putJsonObject("layout") {
                putJsonObject("settings") {
                    putJsonArray("authSocials") {
                        data.authSocials.forEach { type ->
                            addJsonObject {
                                put("url", "${call.origin()}/social/$type?domain=$domain")
                                put("type", type)
                            }
                        }
                    }
                    putJsonObject("evroTor") { put("partnerId", city?.evroTorPartnerId.orEmpty()) }
                }
            }
        }
    }
    on("POST", "/api/content/layout-kit", layoutKit)
    on("GET", "/api/content/layout-kit", layoutKit)
    // A banner's picture: a plain colour of each.
    image("/images/banners/(\\d+)\\.png") { call ->
        val id = call.groups[0].toInt()
        if (data.cities.none { city -> city.banners.any { it.id == id } }) throw ApiError(404, "No banner $id")
        plainPng(160, 80, id)
    }
    on("GET", "/api/page-kit") { call ->
        val city = data.city(call)
        when (val slug = call.query["slug"]) {
            "", "/" -> homeKit(city, call.origin())
            "certificates", "/certificates" -> data.certificatesKit()
            "pages/contacts", "/pages/contacts" -> contactsKit(city)
            else -> data.eventKit(city, slug, call.origin())
        }
    }
}

/** The city's contacts page: its site's support address. */
private fun contactsKit(city: City) = buildJsonObject {
    put("type", "contact-page-kit")
    putJsonObject("kit") { putJsonObject("contentPage") { put("body", "<p>${city.name}</p><p>support@${city.domain}</p>") } }
}

private fun homeKit(city: City, origin: String) = buildJsonObject {
    put("type", "hpk")
    putJsonObject("kit") {
        putJsonObject("sliderPackage") {
            putJsonObject("mobileApplication") {
                putJsonArray("items") {
                    city.banners.forEach { banner ->
                        val event = city.event(banner.eventId)
                        addJsonObject {
                            put("id", banner.id)
                            putJsonObject("ageGroup") { put("name", event.ageGroup) }
                            put("imageUrl", "$origin/images/banners/${banner.id}.png")
                            put("url", event.slug)
                            putJsonObject("objectInfo") {
                                put("id", event.id)
                                put("type", "event")
                                put("slug", event.slug)
                            }
                        }
                    }
                }
            }
        }
        putJsonObject("compilationKit") {
            putJsonArray("compilationsFullList") {
                city.compilations.filter { it.kind == null }.forEach {
                    addJsonObject {
                        put("id", it.id)
                        put("title", it.title)
                    }
                }
            }
            highlighted(city, "top")?.let { put("topSaleableCompilation", it) }
            highlighted(city, "exclusive")?.let { put("exclusiveCompilation", it) }
        }
    }
}

private fun highlighted(city: City, kind: String): JsonObject? {
    val compilation = city.compilations.find { it.kind == kind } ?: return null
    return buildJsonObject {
        put("id", compilation.id)
        put("title", compilation.title)
        putJsonArray("items") { city.upcoming().filter { it.id in compilation.eventIds }.forEach { add(city.item(it)) } }
    }
}
