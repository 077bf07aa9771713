package app.di5

import app.checkout2.EdnaPushReceiver
import app.di.SearchModule
import app.di6.LayoutComponent
import app.di9.AppComponent
import app.devicepush.EdnaUseCase
import app.devicepush.PhoneAssigner
import app.devicepush.PhoneAssignerImpl
import app.flags.PlaybackControl
import app.images.FavoritesManager
import app.update.UpdateBannerLifecycle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.ConfigPrefs
import deeplink.DeepLinkHandler
import domain.LogoutAction
import evrotor.EvroTorTracker
import experiments.ExperimentTracker
import favorites.di.FavoritesModule
import features.FeatureFlags
import coil.ImageLoader
import kmp.KmpPreferences
import kmp.KmpPrefs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import marketing.FlocktoryTracker
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import redirect.FlocktoryApi
import remoteconfig.RemoteConfig
import app.session.LogoutHandler
import ru.ralvara.ApplicationLifecycleListener
import session.SessionPrefs

/** The app-wide services UiComponent.UiSubcomponent takes from no other dependency. */
interface CoreComponent {
  fun getDeepLinkHandler(): DeepLinkHandler
  fun getKmpPrefs(): KmpPrefs
  fun getKmpPreferences(): KmpPreferences
  fun getFirebaseRemoteConfig(): FirebaseRemoteConfig
  fun getRemoteConfig(): RemoteConfig
  fun getFavoritesManager(): FavoritesManager
  fun getPlaybackControl(): PlaybackControl
  fun getOkHttpClient(): OkHttpClient
  fun getFlocktoryApi(): FlocktoryApi
  fun getFlocktoryTracker(): FlocktoryTracker
  fun getEdnaUseCase(): EdnaUseCase
  fun getEdnaPushReceiver(): EdnaPushReceiver
  fun getPhoneAssigner(): PhoneAssigner
  fun getNavigationHost(): MutableSharedFlow<Any>
  fun getVpnState(): StateFlow<Boolean>
  fun getUpdateBannerLifecycle(): UpdateBannerLifecycle
  fun getApplicationLifecycleListener(): ApplicationLifecycleListener
  fun getSessionPrefs(): SessionPrefs
  fun getLogoutAction(): LogoutAction
  fun getImageLoader(): ImageLoader
  fun getFeatureFlags(): FeatureFlags
  fun getExperimentTracker(): ExperimentTracker
  fun getEvroTorTracker(): EvroTorTracker
  fun getConfigPrefs(): ConfigPrefs

  companion object {
    val holder = CoreComponentHolder
  }

  /**
   * The deep-link handler, the favourites manager and the lifecycle listener are built, on every call,
   * as SearchModule, FavoritesModule and app.di.AppModule build them, the phone assigner as the Edna
   * worker graph builds it, the push receiver and the logout action from their classes; the VPN state
   * is the app graph's; every other getter resolves its type from the Koin graph that
   * KoinBootstrap.start() loaded, on every call.
   */
  object CoreComponentHolder : CoreComponent, KoinComponent {
    val component: CoreComponent get() = this

    override fun getDeepLinkHandler(): DeepLinkHandler = with(AppComponent.holder.component) {
      SearchModule.provideSearchComponent(
        getStorageModule(), getDeviceInfo(), getIxbeRiaUseCase(), getSearchCategoriesUseCase(),
        getEventInfoByIdUseCase(), getActivityInfoSource(),
      )
    }
    override fun getKmpPrefs(): KmpPrefs = get()
    override fun getKmpPreferences(): KmpPreferences = get()
    override fun getFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    override fun getRemoteConfig(): RemoteConfig = get()
    override fun getFavoritesManager(): FavoritesManager = with(AppComponent.holder.component) {
      FavoritesModule.provideFavoritesRepository(getAppPreferences(), getUserFavoritesUseCase(), getContext(), getAnalytics())
    }
    override fun getPlaybackControl(): PlaybackControl = get()
    override fun getOkHttpClient(): OkHttpClient = get()
    override fun getFlocktoryApi(): FlocktoryApi = get()
    override fun getFlocktoryTracker(): FlocktoryTracker = get()
    override fun getEdnaUseCase(): EdnaUseCase = get()
    override fun getEdnaPushReceiver(): EdnaPushReceiver = with(AppComponent.holder.component) {
      EdnaPushReceiver(getContext(), getAppPreferences(), getDeviceInfo(), getEdnaUseCase())
    }
    override fun getPhoneAssigner(): PhoneAssigner = with(AppComponent.holder.component) {
      PhoneAssignerImpl(getContext(), getAppPreferences(), getDeviceInfo())
    }
    override fun getNavigationHost(): MutableSharedFlow<Any> = get()
    override fun getVpnState(): StateFlow<Boolean> = AppComponent.holder.component.getStateFlow()
    override fun getUpdateBannerLifecycle(): UpdateBannerLifecycle = get()
    override fun getApplicationLifecycleListener(): ApplicationLifecycleListener = with(AppComponent.holder.component) {
      ApplicationLifecycleListener(LayoutComponent.component.getUjSource(), getDeviceInfo(), getStorageModule(), getNetworkModule())
    }
    override fun getSessionPrefs(): SessionPrefs = get()
    override fun getLogoutAction(): LogoutAction = with(AppComponent.holder.component) {
      LogoutHandler(getAppPreferences(), getAnalytics(), getLogoutUseCase())
    }
    override fun getImageLoader(): ImageLoader = get()
    override fun getFeatureFlags(): FeatureFlags = FeatureFlags
    override fun getExperimentTracker(): ExperimentTracker = get()
    override fun getEvroTorTracker(): EvroTorTracker = get()
    override fun getConfigPrefs(): ConfigPrefs = get()
  }
}
