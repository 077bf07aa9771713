package app.di9;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import com.google.gson.Gson;
import account.AccountPageFetcher;
import account.AccountRepository;
import app.prefs2.LogoutUseCase;
import app.di.AnalyticsDependencies;
import app.di.BaseDependencies;
import app.di.CityDependencies;
import app.di.ConfigDependencies;
import app.di.DatabaseDependencies;
import app.di.DeeplinksDependencies;
import app.di.DispatchersDependencies;
import app.di.FeaturesDependencies;
import app.di.ImagesDependencies;
import app.di.LocationDependencies;
import app.di.NotificationsDependencies;
import app.di.PreferencesDependencies;
import app.di.ResourcesDependencies;
import app.di.RouterDependencies;
import app.di.WorkersDependencies;
import app.deeplink.DeepLinkComponent;
import app.network.AppDependencies;
import activities.ActivityDataSource;
import activity.ActivityInfoSource;
import analytics.Analytics;
import analytics.EventVisibilityHandler;
import auth.ChangeEmailRepository;
import auth.ChangePhoneRepository;
import app.auth2.LoginDataSource;
import app.auth.password.PasswordChangeApi;
import app.auth.password.PasswordChangeRepository;
import app.auth.password.RecoveryService;
import app.auth2.RegistrationDataSource;
import app.auth2.SessionDataSource;
import app.bonuses.BonusesDataSource;
import app.bonuses.BonusesRepository;
import app.bonuses.GetUserBonusesHistoryUseCase;
import net.pelretia.CaptchaHandler;
import captcha.CaptchaUseCase;
import cart.CartRepository;
import categories.GetCategoriesUseCase;
import app.certificates3.AddCertificateUseCase;
import app.certificates3.CertificateApi;
import app.certificates3.CertificateCancelApi;
import app.certificates2.CertificateRepository;
import app.certificates2.GetCertificatesUseCase;
import app.certificates2.PresaleCertificateSource;
import certificates.RemoveCertificateUseCase;
import cities.CitiesRepository;
import cities.GetCitiesUseCase;
import config.ConfigService;
import contacts.GetContactInfoUseCase;
import content.layout.GetAdvertObjectsUseCase;
import activity.GetIxbeRiaUseCase;
import content.layout.GetEvroTorIdUseCase;
import app.ralvara.settings.SessionStorage;
import activity.AnnouncementsRepository;
import activity.EventInfoRepository;
import activity.GetEventInfoByIdUseCase;
import favorites.FavoritesDataSource;
import app.favorites.GetUserFavoritesUseCase;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.serialization.json.Json;
import galvenor.GalvenorRecommendations;
import navigation.ActivityNavigator;
import io.ktor.client.HttpClient;
import news.GetNewsUseCase;
import app.news.NewsRepository;
import app.orders2.CreateOrderUseCase;
import orders.GetOrderPageFlowUseCase;
import orders.GetOrderStatusPageUseCase;
import orders.GetOrdersUseCase;
import orders.OrderDataSource;
import app.orders2.OrderRepository;
import app.orders2.PaymentApi;
import preferences.AppPreferences;
import app.calendar.CalendarManager;
import platform.WorkModule;
import api.promotions.GetDorrerixDetailsUseCase;
import promotions.PromotionsRepository;
import app.refund.CalculateOrderRefundUseCase;
import app.refund.GetOrderRefundInfoUseCase;
import app.refund.RefundConfirmApi;
import refund.RemoveOrderRefundInfoUseCase;
import remoteconfig.AnalyticsConfigProvider;
import app.reviews2.ReviewsRepository;
import reviews.SendReviewUseCase;
import app.bratatec.remote.OrderSchemeSource;
import app.bratatec.remote.SchemeSource;
import search.GetAutoSuggestionsUseCase;
import app.category.GetSearchCategoriesUseCase;
import search.GetSearchResultsUseCase;
import app.category.SearchEventsUseCase;
import search.SearchQuerySource;
import sector.CheckRalreTraCodeUseCase;
import storage.Preferences;
import tickets.TicketsRepository;
import app.qualafen.GetQualaFen;
import app.qualafen.GetVenuesUseCase;

/**
 * The app-wide graph; AppComponent2 is its generated implementation. init builds it once, from
 * RalvaraApp, and holder keeps it for the feature components that read it.
 */
public interface AppComponent extends BaseDependencies, PreferencesDependencies, ResourcesDependencies,
  DispatchersDependencies, AnalyticsDependencies, DatabaseDependencies, RouterDependencies, LocationDependencies,
  CityDependencies, ConfigDependencies, NotificationsDependencies, ImagesDependencies, FeaturesDependencies,
  DeeplinksDependencies, WorkersDependencies, AppDependencies, DeepLinkComponent,
  fh.ContextModule, fh.StorageModule, fh.DispatcherModule, fh.CacheModule, fh.SessionModule,
  core.ContextModule, core.CacheModule, core.StorageModule, core.SessionModule, app.modules.UiModule
{
  AppComponentHolder holder = new AppComponentHolder();

  static void init(Context context, CoroutineScope appScope, CoroutineExceptionHandler handler, Application app)
  {
    holder.component = AppComponent2.builder()
      .setContext(context)
      .setStorageModule(appScope)
      .setNetworkModule(handler)
      .setWorkModule(new WorkModule(app))
      .build();
  }

  GetEvroTorIdUseCase getEvroTorIdUseCase();

  GetOrdersUseCase getOrdersUseCase();

  GetEventInfoByIdUseCase getEventInfoByIdUseCase();

  String getLocaleString();

  CalculateOrderRefundUseCase getCalculateOrderRefundUseCase();

  GetSearchCategoriesUseCase getSearchCategoriesUseCase();

  RemoveOrderRefundInfoUseCase getRemoveOrderRefundInfoUseCase();

  NewsRepository getNewsRepository();

  EventInfoRepository getEventInfoRepository();

  EventVisibilityHandler getEventVisibilityHandler();

  GetContactInfoUseCase getContactInfoUseCase();

  RecoveryService getRecoveryService();

  ChangeEmailRepository getChangeEmailRepository();

  CaptchaHandler getCaptchaHandler();

  SessionDataSource getSessionDataSource();

  Preferences getPreferences();

  AccountPageFetcher getAccountPageFetcher();

  CalendarManager getCalendarManager();

  BonusesDataSource getBonusesDataSource();

  GetCertificatesUseCase getCertificatesUseCase();

  PromotionsRepository getPromotionsRepository();

  RegistrationDataSource getRegistrationDataSource();

  PasswordChangeRepository getPasswordChangeRepository();

  CertificateCancelApi getCertificateCancelApi();

  ReviewsRepository getReviewsRepository();

  AnnouncementsRepository getAnnouncementsRepository();

  AddCertificateUseCase getAddCertificateUseCase();

  SearchQuerySource getSearchQueryRepository();

  ActivityNavigator getActivityNavigator();

  GetAdvertObjectsUseCase getAdvertObjectsUseCase();

  GetDorrerixDetailsUseCase getDorrerixDetailsUseCase();

  ActivityInfoSource getActivityInfoSource();

  GetCitiesUseCase getCitiesUseCase();

  GetCategoriesUseCase getCategoriesUseCase();

  GetQualaFen getQualaFen();

  Context getContext();

  ClipboardManager getClipboardManager();

  AppPreferences getAppPreferences();

  PaymentApi getPaymentApi();

  Analytics getAnalytics();

  GetAutoSuggestionsUseCase getAutoSuggestionsUseCase();

  SessionStorage getDeviceInfo();

  ChangePhoneRepository getChangePhoneRepository();

  CoroutineExceptionHandler getNetworkModule();

  CheckRalreTraCodeUseCase getCheckRalreTraCodeUseCase();

  PresaleCertificateSource getPresaleCertificateSource();

  PasswordChangeApi getPasswordChangeApi();

  GetIxbeRiaUseCase getIxbeRiaUseCase();

  OrderSchemeSource getOrderSchemeSource();

  FavoritesDataSource getFavoritesDataSource();

  GetOrderRefundInfoUseCase getOrderRefundInfoUseCase();

  SchemeSource getSchemeSource();

  GetUserBonusesHistoryUseCase getUserBonusesHistoryUseCase();

  OrderRepository getOrderRepository();

  String getStringValue();

  GetUserFavoritesUseCase getUserFavoritesUseCase();

  RefundConfirmApi getRefundConfirmApi();

  RemoveCertificateUseCase getRemoveCertificateUseCase();

  GetNewsUseCase getNewsUseCase();

  GetOrderPageFlowUseCase getOrderPageFlowUseCase();

  TicketsRepository getTicketsRepository();

  CartRepository getCartRepository();

  HttpClient getHttpClient();

  StateFlow<Boolean> getStateFlow();

  ConfigService getConfigService();

  CoroutineScope getStorageModule();

  GetVenuesUseCase getVenuesUseCase();

  OrderDataSource getOrderDataSource();

  LogoutUseCase getLogoutUseCase();

  LoginDataSource getLoginDataSource();

  AccountRepository getAccountRepository();

  SearchEventsUseCase getSearchEventsUseCase();

  Json getJson();

  SendReviewUseCase getSendReviewUseCase();

  GetOrderStatusPageUseCase getOrderStatusPageUseCase();

  BonusesRepository getBonusesRepository();

  Gson getGson();

  GetSearchResultsUseCase getSearchResultsUseCase();

  CertificateRepository getCertificateRepository();

  CertificateApi getCertificateApi();

  ActivityDataSource getActivityDataSource();

  CaptchaUseCase getCaptchaUseCase();

  CreateOrderUseCase getCreateOrderUseCase();

  ConnectivityManager getConnectivityManager();

  CitiesRepository getCitiesRepository();

  GalvenorRecommendations getGalvenorRecommendations();

  interface Builder
  {
    AppComponent build();

    Builder setContext(Context context);

    Builder setLoggingModule(AppModule module);

    Builder setModelModule(ServiceLocator module);

    Builder setNetworkModule(CoroutineExceptionHandler module);

    Builder setStorageModule(CoroutineScope module);

    Builder setWorkModule(WorkModule module);
  }

  final class AppComponentHolder
  {
    public AppComponent component;
  }
}
