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
import config.ConfigService
import content.layout.GetEvroTorIdUseCase
import deeplink.DeepLinkHandler
import dependencies.FragmentDependency
import domain.LogoutAction
import feature.review.ReviewSubmitViewModel
import features.FeatureFlags
import coil.ImageLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import net.pelretia.CaptchaHandler
import okhttp3.OkHttpClient
import preferences.AppPreferences
import redirect.FlocktoryApi
import ru.ralvara.ApplicationLifecycleListener
import search.filter2.FilterResultController
import user.sync.LoadProfileUseCase
import javax.inject.Named
import checkout.EventDetailsViewModel as EventViewModel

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
  fun firebaseRemoteConfig(): FirebaseRemoteConfig
  fun favoritesManager(): FavoritesManager
  fun string(): String
  @Named("app_version") fun appVersion(): String
  fun playbackControl(): PlaybackControl
  fun okHttpClient(): OkHttpClient
  fun json(): Json
  fun gson(): Gson
  fun getCitiesUseCase(): GetCitiesUseCase
  fun flocktoryApi(): FlocktoryApi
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
  fun sessionDataSource(): SessionDataSource
  fun logoutAction(): LogoutAction
  fun loadProfileUseCase(): LoadProfileUseCase
  fun imageLoader(): ImageLoader
  fun getUserBonusesHistoryUseCase(): GetUserBonusesHistoryUseCase
  fun fragmentDependency(): FragmentDependency
  fun filterResultController(): FilterResultController
  fun featureFlags(): FeatureFlags
  fun configService(): ConfigService
  fun clipboardManager(): ClipboardManager
  fun captchaHandler(): CaptchaHandler
  fun bannerController(): BannerController
  fun eventViewModelFactory(): EventViewModel.Factory
  fun orderStatusStoreFactory(): PaymentViewModel.OrderStatusStoreFactory
  fun reviewSubmitViewModelFactory(): ReviewSubmitViewModel.Factory
}
