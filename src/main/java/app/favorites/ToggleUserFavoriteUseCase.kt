package app.favorites

import favorites.FavoritesSource

/** Adds an object to the user's favourites (isFavorite false) or removes it (true), through FavoritesSource. */
class ToggleUserFavoriteUseCase(private val source: FavoritesSource) {
    suspend fun toggle(isFavorite: Boolean, eventId: Int, eventType: Int) = source.toggleFavorite(isFavorite, eventId, eventType)
}
