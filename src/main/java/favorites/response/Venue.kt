package favorites.response

import api.middle.body.PriceRange
import kotlinx.serialization.Serializable

/**
 * Only priceRange has a default, so only it may be absent from JSON.
 */
@Serializable
data class Venue(
    val id: Int?,
    val name: String?,
    val address: AddressResponseBody?,
    val horizontalImage: String?,
    val priceRange: PriceRange? = null
)
