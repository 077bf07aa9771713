package app.di

import analytics.Analytics
import analytics.EventVisibilityHandler
import android.content.ClipboardManager
import androidx.lifecycle.ViewModelProvider
import app.api.EvroTor
import app.auth2.SessionDataSource
import app.bonuses.GetUserBonusesHistoryUseCase
import app.checkout2.EdnaPushReceiver
import app.devicepush.EdnaUseCase
import app.devicepush.PhoneAssigner
import app.flags.PlaybackControl
import app.images.FavoritesManager
import app.obtetec.Obtetec
import app.orders.KameleoonSource
import app.ralvara.settings.SessionStorage
import app.update.UpdateBannerLifecycle
import banners.BannerController
import checkout.OrderStatusStore as PaymentViewModel
import cities.GetCitiesUseCase
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import config.ConfigPrefs
import config.ConfigService
import content.layout.GetEvroTorIdUseCase
import deeplink.DeepLinkHandler
import dependencies.FragmentDependency
import domain.LogoutAction
import evrotor.EvroTorTracker
import experiments.ExperimentTracker
import feature.review.ReviewSubmitViewModel
import features.FeatureFlags
import coil.ImageLoader
import kmp.KmpPreferences
import kmp.KmpPrefs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import marketing.FlocktoryTracker
import net.pelretia.CaptchaHandler
import okhttp3.OkHttpClient
import preferences.AppPreferences
import quickfilters.QuickFilterDelegate
import redirect.FlocktoryApi
import remoteconfig.RemoteConfig
import reporting.TicketEventsReporter
import ru.ralvara.ApplicationLifecycleListener
import ru.ralvara.ui.fragments.profile.NavigationTrackerPort
import search.filter2.FilterResultController
import session.SessionPrefs
import user.sync.LoadProfileUseCase
import viewmodels.EventViewModel

/** Every type that UiComponent's targets have injected, each served by one of UiSubcomponent's dependencies. */
interface UiDependencies {
  fun viewModelFactory(): ViewModelProvider.Factory
  fun analytics(): Analytics
  fun appPreferences(): AppPreferences
  fun sessionStorage(): SessionStorage
  fun kameleoonSource(): KameleoonSource
  fun deepLinkHandler(): DeepLinkHandler
  fun evroTor(): EvroTor
  fun obtetec(): Obtetec
  fun eventVisibilityHandler(): EventVisibilityHandler
  fun kmpPrefs(): KmpPrefs
  fun kmpPreferences(): KmpPreferences
  fun firebaseRemoteConfig(): FirebaseRemoteConfig
  fun remoteConfig(): RemoteConfig
  fun favoritesManager(): FavoritesManager
  fun string(): String
  fun playbackControl(): PlaybackControl
  fun okHttpClient(): OkHttpClient
  fun json(): Json
  fun gson(): Gson
  fun getCitiesUseCase(): GetCitiesUseCase
  fun flocktoryApi(): FlocktoryApi
  fun flocktoryTracker(): FlocktoryTracker
  fun ednaUseCase(): EdnaUseCase
  fun ednaPushReceiver(): EdnaPushReceiver
  fun phoneAssigner(): PhoneAssigner
  fun coroutineScope(): CoroutineScope
  fun coroutineExceptionHandler(): CoroutineExceptionHandler
  fun navigationHost(): MutableSharedFlow<Any>
  fun vpnState(): StateFlow<Boolean>
  fun videoCache(): Cache
  fun getEvroTorIdUseCase(): GetEvroTorIdUseCase
  fun updateBannerLifecycle(): UpdateBannerLifecycle
  fun applicationLifecycleListener(): ApplicationLifecycleListener
  fun ticketEventsReporter(): TicketEventsReporter
  fun sessionPrefs(): SessionPrefs
  fun sessionDataSource(): SessionDataSource
  fun quickFilterDelegate(): QuickFilterDelegate
  fun navigationTrackerPort(): NavigationTrackerPort
  fun logoutAction(): LogoutAction
  fun loadProfileUseCase(): LoadProfileUseCase
  fun imageLoader(): ImageLoader
  fun getUserBonusesHistoryUseCase(): GetUserBonusesHistoryUseCase
  fun fragmentDependency(): FragmentDependency
  fun filterResultController(): FilterResultController
  fun featureFlags(): FeatureFlags
  fun experimentTracker(): ExperimentTracker
  fun evroTorTracker(): EvroTorTracker
  fun configService(): ConfigService
  fun configPrefs(): ConfigPrefs
  fun clipboardManager(): ClipboardManager
  fun captchaHandler(): CaptchaHandler
  fun bannerController(): BannerController
  fun eventViewModelFactory(): EventViewModel.Factory
  fun orderStatusStoreFactory(): PaymentViewModel.OrderStatusStoreFactory
  fun reviewSubmitViewModelFactory(): ReviewSubmitViewModel.Factory
}
