/*
 * Serializable root of a search response, holding the pagination and the items that toSearchDto
 * maps.
 */
package search

import api.middle.PaginationResponseBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.search.SearchResponseBody")
class SearchResponseBody(
    val pagination: PaginationResponseBody,
    val items: List<ItemResponseBody>
)
