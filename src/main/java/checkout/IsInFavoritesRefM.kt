/*
 * Wraps FavoritesManager.isInFavorites as a three-argument function object, so it can be passed
 * wherever such a predicate is expected.
 */
package checkout

import app.images.FavoritesManager
import ru.ralvara.core.domain.event.EventType

class IsInFavoritesRefM(
    private val favoritesManager: FavoritesManager,
) : (Int?, String, EventType) -> Boolean {

    /**
     * Calling the object directly gives the same answer as checkFavorite.
     */
    override fun invoke(id: Int?, key: String, eventType: EventType): Boolean =
        checkFavorite(id, key, eventType)

    fun checkFavorite(id: Int?, key: String, eventType: EventType): Boolean =
        favoritesManager.isInFavorites(id, key, eventType)
}
