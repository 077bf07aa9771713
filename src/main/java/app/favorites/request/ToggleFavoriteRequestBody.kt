/*
 * Carries an object id and numeric object type, serialized by kotlinx under a fixed qualified
 * name.
 */
package app.favorites.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.favorites.requestBody.ToggleUserFavoritesRequestBody")
class ToggleFavoriteRequestBody(
    val objectId: Int,
    val objectType: Int
)
