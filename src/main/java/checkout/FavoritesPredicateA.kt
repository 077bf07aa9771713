/*
 * Adapts FavoritesManager.isInFavorites to the untyped ItemMatcher interface by casting match's
 * three arguments to Int?, String? and EventType?.
 */
package checkout

import app.images.FavoritesManager
import matching.ItemMatcher
import ru.ralvara.core.domain.event.EventType

class FavoritesPredicateA(private val receiver: FavoritesManager) : ItemMatcher {
    fun checkFavorite(integer: Int?, s: String?, eventType: EventType?): Boolean = receiver.isInFavorites(integer, s, eventType)

    /**
     * Nulls pass the nullable casts. A non-null argument of another type throws
     * ClassCastException.
     */
    override fun match(first: Any?, second: Any?, third: Any?): Any? = checkFavorite(
        first as Int?,
        second as String?,
        third as EventType?,
    )
}
