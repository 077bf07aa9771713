/*
 * Serializable city record whose explicit serial name keeps its serialized type name independent
 * of this class's package.
 */
package cities.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.cities.CityResponseBody")
class CityResponseBody(
    val id: Int,
    var domain: String,
    val name: String,
    var isPublic: Boolean
)
