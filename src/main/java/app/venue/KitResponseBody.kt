/*
 * Serializable wrapper whose only field holds a SearchResultResponseBody of venue items.
 */
package app.venue

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.venue.KitResponseBody")
class KitResponseBody(
    val searchResult: SearchResultResponseBody
)
