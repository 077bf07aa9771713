/*
 * Serializable entry holding a venue-activity object, a type string and optional advertising data.
 */
package favorites.response

import api.middle.body.AdvertisingResponseBody
import kotlinx.serialization.Serializable

@Serializable
data class ItemResponseBody(
    val `object`: VenueActivityObjectResponseBody,
    val type: String,
    val advertising: AdvertisingResponseBody?,
)
