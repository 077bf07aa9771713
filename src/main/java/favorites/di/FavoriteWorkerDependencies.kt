package favorites.di

import app.favorites.ToggleUserFavoriteUseCase
import preferences.AppPreferences

/** What FavoriteWorkerComponent injects into the favourite workers. */
interface FavoriteWorkerDependencies {
    fun getToggleUserFavoriteUseCase(): ToggleUserFavoriteUseCase
    fun getAppPreferences(): AppPreferences
}
