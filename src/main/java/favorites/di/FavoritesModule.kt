/*
 * Dagger module binding FavoritesManager to a FavoriteEventManager built from preferences, the
 * favorites use case, the context's WorkManager and analytics.
 */
package favorites.di

import android.content.Context
import analytics.Analytics
import dagger.Module
import dagger.Provides
import app.format.getWorkManager
import preferences.AppPreferences
import app.images.FavoritesManager
import app.images.FavoriteEventManager as FavoritesRepository
import app.favorites.GetUserFavoritesUseCase

@Module
object FavoritesModule {

    /**
     * Has no scope annotation, so each injection of FavoritesManager creates a new instance.
     */
    @Provides
    fun provideFavoritesRepository(
        appPrefs: AppPreferences,
        getUserFavoritesUseCase: GetUserFavoritesUseCase,
        context: Context,
        analytics: Analytics
    ): FavoritesManager {
        return FavoritesRepository(
            appPrefs,
            getUserFavoritesUseCase,
            context.getWorkManager(),
            analytics
        )
    }

}
