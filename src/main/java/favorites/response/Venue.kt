/*
 * Serializable venue summary with every field nullable; only priceRange has a default, so its key
 * may be omitted.
 */
package favorites.response

import api.middle.body.PriceRangeBody
import kotlinx.serialization.Serializable

@Serializable
data class Venue(
    val id: Int?,
    val name: String?,
    val address: AddressResponseBody?,
    val horizontalImage: String?,
    val priceRange: PriceRangeBody? = null
)
