package app.images

import app.result.Outcome
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.FavoriteObjectDTO
import ui.base.DiffItem

/** Избранные события и площадки; реализация — [FavoriteEventManager]. */
interface FavoritesManager {
    fun updateItemState(item: DiffItem, eventId: Int, addOrRemove: Boolean, withTransparentBackground: Boolean, withBackground: Int): DiffItem
    fun updateFavorite(event: EventDTO, canUpdateViaId: Boolean)
    suspend fun syncFavorites(): Outcome
    fun updateVenueItem(item: DiffItem, venueId: Int, addOrRemove: Boolean): DiffItem
    fun toggleVenueFavorite(venue: FavoriteObjectDTO)
    fun refreshVenueItem(item: DiffItem): DiffItem
    fun refreshEventItem(item: DiffItem): DiffItem
    fun isFavorite(id: Int?, slug: String?, type: EventType?): Boolean

    fun isInFavorites(id: Int? = null, slug: String? = null, type: EventType? = null): Boolean = isFavorite(id, slug, type)
    fun isFavoriteEvent(id: Int?, slug: String?, type: EventType?): Boolean = isFavorite(id, slug, type)
    fun toggleFavorite(event: EventDTO) = updateFavorite(event, false)
    suspend fun getFavorites(): Outcome = syncFavorites()
    suspend fun loadFavorites() { syncFavorites() }
    fun withFavorite(item: DiffItem): DiffItem = refreshEventItem(item)
    fun withFavorite(item: DiffItem, id: Int, favorite: Boolean): DiffItem = updateItemState(item, id, favorite, false, 0)
    fun updateFavorite(item: DiffItem, id: Int, favorite: Boolean, withTransparentBackground: Boolean = false, withBackground: Int = 0): DiffItem =
        updateItemState(item, id, favorite, withTransparentBackground, withBackground)
}
