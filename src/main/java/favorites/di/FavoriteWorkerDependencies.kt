package favorites.di

import app.favorites.ToggleUserFavoriteUseCase

/** What FavoriteWorkerComponent serves the UI graph; the workers' AppPreferences comes from RetailBuilder.Dependencies. */
interface FavoriteWorkerDependencies {
    fun getToggleUserFavoriteUseCase(): ToggleUserFavoriteUseCase
}
