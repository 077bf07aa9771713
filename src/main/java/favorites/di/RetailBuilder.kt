package favorites.di

import app.di9.AppComponent
import app.favorites.ToggleUserFavoriteUseCase
import app.network.ApiComponent
import app.rocket.dispatch.RocketWorkerDispatcher
import org.koin.java.KoinJavaComponent
import preferences.AppPreferences

/**
 * Hand-written in place of the generated builder of FavoriteWorkerComponent's dependencies. The use
 * case is built anew on each call over the Koin graph's FavoritesSource; preferences come from the app graph.
 */
class RetailBuilder private constructor() {
    interface Dependencies : FavoriteWorkerDependencies {
        fun getAppPreferences(): AppPreferences
    }

    private var app: AppComponent? = null

    fun dependencies1(app: AppComponent) = apply { this.app = app }
    fun dependencies2(app: AppComponent) = apply { this.app = app }
    fun dependencies3(app: AppComponent) = apply { this.app = app }
    fun dependencies4(app: AppComponent) = apply { this.app = app }
    fun dependencies5(app: AppComponent) = apply { this.app = app }
    fun dependencies6(app: AppComponent) = apply { this.app = app }
    fun apiComponent(api: ApiComponent) = this
    fun rocketWorkerDispatcher(dispatcher: RocketWorkerDispatcher) = this

    fun build(): Dependencies {
        val app = checkNotNull(app) { "AppComponent must be set" }
        return object : Dependencies {
            override fun getToggleUserFavoriteUseCase() = ToggleUserFavoriteUseCase(KoinJavaComponent.get(favorites.FavoritesSource::class.java))
            override fun getAppPreferences(): AppPreferences = app.getAppPreferences()
        }
    }

    companion object {
        fun builder() = RetailBuilder()
    }
}
