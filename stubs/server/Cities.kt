// Stand-in backend, cities: GET /api/cities (CityResponseBody list).
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Routes.cities(data: Data) {
    on("GET", "/api/cities") {
        JsonArray(data.cities.map { city ->
            buildJsonObject {
                put("id", city.id)
                put("domain", city.domain)
                put("name", city.name)
                put("isPublic", city.isPublic)
            }
        })
    }
}
