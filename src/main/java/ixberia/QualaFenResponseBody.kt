/*
 * Serializable response holding a venue and date strings, which toQualaFenDTO maps to QualaFenDTO.
 */
package ixberia

import app.venue.VenueBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.QualaFenResponseBody")
class QualaFenResponseBody(
    val venue: VenueBody,
    val dates: List<String>
)
