/*
 * This is a serializable response wrapper whose only property is the kit body. The explicit serial
 * name fixes the class's serialized type identifier.
 */
package app.venue

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.venue.VenueSearchIxbeRiaResponseBody")
class VenueSearchIxbeRiaResponseBody(
    val kit: KitResponseBody
)
