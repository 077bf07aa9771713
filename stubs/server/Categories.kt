// Stand-in backend, categories: POST /api/categories/root?domain (GetSearchCategoriesResponseBody list),
// with each category's count of the city's upcoming events; a category without any is not visible.
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal fun Routes.categories(data: Data) {
    on("POST", "/api/categories/root") { call ->
        val events = data.city(call).upcoming()
        fun count(ids: List<Int>) = events.count { it.categoryId in ids }
        JsonArray(data.categories.map { parent ->
            val total = count(parent.children.map { it.id } + parent.id)
            buildJsonObject {
                putJsonArray("children") {
                    parent.children.forEach { child ->
                        val n = count(listOf(child.id))
                        addJsonObject {
                            put("id", child.id)
                            put("name", child.name)
                            put("isVisible", n > 0)
                            put("countActiveEvents", n)
                        }
                    }
                }
                put("id", parent.id)
                put("name", parent.name)
                put("isVisible", total > 0)
                put("countActiveEvents", total)
            }
        })
    }
}
