/*
 * Serializable favorites page: the optional title and slug default to null, while pagination and
 * the item list are required to decode it.
 */
package favorites.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import api.middle.PaginationResponseBody

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.favorites.responseBody.GetUserFavoritesResponseBody")
internal data class GetUserFavoritesResponseBody(
    val title: String? = null,
    val slug: String? = null,
    val pagination: PaginationResponseBody,
    val items: List<ItemResponseBody>
)
