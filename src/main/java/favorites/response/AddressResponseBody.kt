/*
 * Serializable address payload with an optional city, coordinates and an address string; only city
 * defaults to null.
 */
package favorites.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.favorites.responseBody.AddressResponseBody")
data class AddressResponseBody(
    val city: String? = null,
    val lng: Double?,
    val lat: Double?,
    val addressString: String?,
)
