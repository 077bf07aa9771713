/*
 * Wraps one VenueBody, read from the serialized key "object" into itemObject.
 */
package app.venue

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.venue.ItemResponseBody")
data class ItemResponseBody(
    @SerialName("object") val itemObject: VenueBody
)
