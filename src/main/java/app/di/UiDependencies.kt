package app.di

import analytics.Analytics
import analytics.EventVisibilityHandler
import android.content.ClipboardManager
import android.content.Context
import activity.BrataTecSource
import activity.EventIxbeRiaSource
import activity.GetIxbeRiaUseCase
import api.promotions.GetDorrerixDetailsUseCase
import app.category.SearchEventsUseCase
import app.checkout3.ItemListUpdater
import app.order.status.PageFetcher
import app.order.status.PageLoader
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
import app.ralretra.SeatSelectionViewModel
import checkout.CheckoutViewModel
import checkout.EventPageViewModel
import checkout.PersonalDocumentsViewModel
import feature.review.ActivityReviewsStore
import search.filter.FilterViewModel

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
  fun reviewSubmitViewModelFactory(): ReviewSubmitViewModel.Factory
  fun activityReviewsStoreFactory(): ActivityReviewsStore.Factory
  fun filterViewModel(): FilterViewModel
  fun checkoutViewModelFactory(): CheckoutViewModel.Factory
  fun eventPageViewModelFactory(): EventPageViewModel.Factory
  fun seatSelectionViewModelFactory(): SeatSelectionViewModel.Factory
  fun personalDocumentsViewModelFactory(): PersonalDocumentsViewModel.Factory

  // What the assisted factories' constructors (EventDetailsViewModel, OrderStatusStore, DorrerixSearchViewModel) take.
  fun context(): Context
  fun getIxbeRiaUseCase(): GetIxbeRiaUseCase
  fun eventIxbeRiaSource(): EventIxbeRiaSource
  fun brataTecSource(): BrataTecSource
  fun getDorrerixDetailsUseCase(): GetDorrerixDetailsUseCase
  fun searchEventsUseCase(): SearchEventsUseCase
  fun itemListUpdater(): ItemListUpdater
  fun pageFetcher(): PageFetcher
  fun pageLoader(): PageLoader
}
