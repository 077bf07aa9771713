package modules

import analytics.Analytics
import app.calendar.CalendarManager
import app.di5.CoreComponent
import app.images.FavoritesManager
import app.api.EvroTor
import app.flags.PlaybackControl
import app.nordetro.ObtetecComponent2
import app.obtetec.Obtetec
import app.rocket.dispatch.RocketWorkerDispatcher
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import galvenor.GalvenorRecommendations
import android.content.Context
import app.di9.AppComponent
import app.platform.createSecurePreferences
import app.ralvara.settings.SessionStorage
import app.ralvara.settings.SettingsStorage
import org.koin.core.module.Module
import kotlinx.coroutines.CoroutineExceptionHandler
import org.koin.dsl.module
import preferences.AppPreferences

object ModuleLoader {
    /**
     * What the repositories of CoreModule take besides the clients: the session storage, kept in
     * the secure store that PreferencesCleaner migrates the old keys into.
     */
    fun loadModules(): Module = module {
        single<SessionStorage> { SettingsStorage(createSecurePreferences(), get()) }
        // What the view models take: the objects of the app graph that RalvaraApp builds right
        // after starting Koin, read when first asked for.
        single<Context> { AppComponent.holder.component.getContext() }
        single<AppPreferences> { AppComponent.holder.component.getAppPreferences() }
        single<Analytics> { AppComponent.holder.component.getAnalytics() }
        single<CoroutineExceptionHandler> { AppComponent.holder.component.getNetworkModule() }
        single<CalendarManager> { AppComponent.holder.component.getCalendarManager() }
        single<GalvenorRecommendations> { AppComponent.holder.component.getGalvenorRecommendations() }
        factory<FavoritesManager> { CoreComponent.holder.component.getFavoritesManager() }
        factory<FirebaseRemoteConfig> { CoreComponent.holder.component.getFirebaseRemoteConfig() }
        factory<PlaybackControl> { CoreComponent.holder.component.getPlaybackControl() }
        // The trackers, as their own graphs hand them to the screens.
        factory<EvroTor> { RocketWorkerDispatcher.getInstance().getRocketServices() }
        factory<Obtetec> { ObtetecComponent2.get().getObtetecApi() }
    }
}
