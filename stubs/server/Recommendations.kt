// Stand-in for the Galvenor recommendations service that the SDK stand-in (stubs/sdk/galvenor/GalvenorRecommendations.kt) asks:
// GET /galvenor/recommendations?domain[&categoryId] gives the ids of the city's upcoming events, nearest first (of that
// category or its subcategories when one is named).
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

internal fun Routes.recommendations(data: Data) {
    on("GET", "/galvenor/recommendations") { call ->
        val categoryId = call.query["categoryId"]?.toInt()
        JsonArray(data.city(call).upcoming().filter { e ->
            categoryId == null || e.categoryId == categoryId || data.categories.any { it.id == categoryId && it.children.any { c -> c.id == e.categoryId } }
        }.map { JsonPrimitive(it.id) })
    }
}
