/*
 * Serializable page of venue search results: pagination data, visible only inside this module,
 * plus the ItemResponseBody list.
 */
package app.venue

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import api.middle.PaginationResponseBody

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.venue.SearchResultResponseBody")
class SearchResultResponseBody internal constructor(
    internal val pagination: PaginationResponseBody,
    val items: List<ItemResponseBody>
)
