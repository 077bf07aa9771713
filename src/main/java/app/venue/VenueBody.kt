/*
 * Serializable venue record; every field except address may be null in the payload, so readers
 * must handle nulls.
 */
package app.venue

import api.middle.body.AddressBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.venue.VenueBody")
class VenueBody(
    val id: Int?,
    val name: String?,
    val address: AddressBody,
    val description: String?,
    val horizontalImage: String?
)
