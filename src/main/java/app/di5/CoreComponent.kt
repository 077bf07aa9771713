package app.di5

import app.checkout2.EdnaPushReceiver
import app.di.SearchModule
import app.di6.LayoutComponent
import app.di9.AppComponent
import app.devicepush.EdnaUseCase
import app.devicepush.PhoneAssigner
import app.devicepush.PhoneAssignerImpl
import app.flags.PlaybackControl
import app.flags.PrefsFeatureFlags
import app.images.FavoritesManager
import app.platform.AppInfo
import app.update.UpdateBannerLifecycle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import deeplink.DeepLinkHandler
import domain.LogoutAction
import favorites.di.FavoritesModule
import features.FeatureFlags
import coil.ImageLoader
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import redirect.FlocktoryApi
import app.session.LogoutHandler
import ru.ralvara.ApplicationLifecycleListener
import services.GetWidgetSettingsUseCase

/** The app-wide services UiComponent.UiSubcomponent takes from no other dependency. */
interface CoreComponent {
  fun getDeepLinkHandler(): DeepLinkHandler
  fun getFirebaseRemoteConfig(): FirebaseRemoteConfig
  fun getFavoritesManager(): FavoritesManager
  fun getPlaybackControl(): PlaybackControl
  fun getOkHttpClient(): OkHttpClient
  fun getFlocktoryApi(): FlocktoryApi
  fun getEdnaUseCase(): EdnaUseCase
  fun getEdnaPushReceiver(): EdnaPushReceiver
  fun getPhoneAssigner(): PhoneAssigner
  fun getNavigationHost(): MutableSharedFlow<Any>
  fun getVpnState(): StateFlow<Boolean>
  fun getUpdateBannerLifecycle(): UpdateBannerLifecycle
  fun getApplicationLifecycleListener(): ApplicationLifecycleListener
  fun getLogoutAction(): LogoutAction
  fun getImageLoader(): ImageLoader
  fun getFeatureFlags(): FeatureFlags

  companion object {
    val holder = CoreComponentHolder
  }

  /**
   * The deep-link handler, the favourites manager and the lifecycle listener are built, on every call,
   * as SearchModule, FavoritesModule and app.di.AppModule build them, the phone assigner as the Edna
   * worker graph builds it, the push receiver, the logout action, the playback flags and the update
   * banner from their classes; the VPN state is the app graph's, the navigation host is this holder's
   * one flow; every other getter resolves its type from the Koin graph that KoinBootstrap.start()
   * loaded, on every call.
   */
  object CoreComponentHolder : CoreComponent, KoinComponent {
    val component: CoreComponent get() = this
    private val navigationHost = MutableSharedFlow<Any>()

    override fun getDeepLinkHandler(): DeepLinkHandler = with(AppComponent.holder.component) {
      SearchModule.provideSearchComponent(
        getStorageModule(), getDeviceInfo(), getIxbeRiaUseCase(), getSearchCategoriesUseCase(),
        getEventInfoByIdUseCase(), getActivityInfoSource(),
      )
    }
    override fun getFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    override fun getFavoritesManager(): FavoritesManager = with(AppComponent.holder.component) {
      FavoritesModule.provideFavoritesRepository(getAppPreferences(), getUserFavoritesUseCase(), getContext(), getAnalytics())
    }
    override fun getPlaybackControl(): PlaybackControl =
      PrefsFeatureFlags(AppComponent.holder.component.getPreferences(), FirebaseRemoteConfig.getInstance())
    override fun getOkHttpClient(): OkHttpClient = get()
    override fun getFlocktoryApi(): FlocktoryApi = get()
    override fun getEdnaUseCase(): EdnaUseCase = get()
    override fun getEdnaPushReceiver(): EdnaPushReceiver = with(AppComponent.holder.component) {
      EdnaPushReceiver(getContext(), getAppPreferences(), getDeviceInfo(), getEdnaUseCase())
    }
    override fun getPhoneAssigner(): PhoneAssigner = with(AppComponent.holder.component) {
      PhoneAssignerImpl(getContext(), getAppPreferences(), getDeviceInfo())
    }
    override fun getNavigationHost(): MutableSharedFlow<Any> = navigationHost
    override fun getVpnState(): StateFlow<Boolean> = AppComponent.holder.component.getStateFlow()
    override fun getUpdateBannerLifecycle(): UpdateBannerLifecycle = with(AppComponent.holder.component) {
      UpdateBannerLifecycle(
        AppInfo.appVersion, getAppPreferences(), getDeviceInfo(), getGson(), FirebaseRemoteConfig.getInstance(),
        GetWidgetSettingsUseCase(getEvroTorIdUseCase(), getAppPreferences()), get(),
      )
    }
    override fun getApplicationLifecycleListener(): ApplicationLifecycleListener = with(AppComponent.holder.component) {
      ApplicationLifecycleListener(LayoutComponent.component.getLoadProfileUseCase(), getDeviceInfo(), getStorageModule(), getNetworkModule())
    }
    override fun getLogoutAction(): LogoutAction = with(AppComponent.holder.component) {
      LogoutHandler(getAppPreferences(), getAnalytics(), getLogoutUseCase())
    }
    override fun getImageLoader(): ImageLoader = get()
    override fun getFeatureFlags(): FeatureFlags = FeatureFlags
  }
}
