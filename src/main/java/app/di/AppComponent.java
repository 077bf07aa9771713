/*
 * Declares, on top of BaseComponent, a flat list of no-argument accessors through which callers
 * obtain app-level objects. These include Android handles such as Context and ClipboardManager,
 * networking and configuration, coroutine scope and error handling, session and account, and
 * feature groups for events, certificates, orders, refunds, search, reviews and stories. No method
 * takes input, so callers can only ask for a ready object and never configure it here. How each
 * object is built, and whether repeated calls return the same instance, is left to the class that
 * implements the interface. Nothing here sets an order in which the accessors must be called.
 */
package app.di;

import account.AccountExecutor;
import account.AccountRepository;
import account.PageFetcher;
import app.account.StatusFetcher;

import activity.ActivityFetcher;
import activity.ActivityInfoSource;
import activity.AnnouncementsRepository;
import activity.EventInfoRepository;
import activity.GetEventInfoByIdUseCase;
import activity.GetIxbeRiaUseCase;

import analytics.Analytics;
import analytics.EventVisibilityHandler;

import appcoroutines.AppCoroutineScope;
import appcoroutines.CoroutineErrorHandler;

import app.bonuses.BonusesDataSource;
import app.bonuses.GetUserBonusesHistoryUseCase;

import captcha.CaptchaUseCase;

import net.pelretia.CaptchaHandler;

import app.category.GetSearchCategoriesUseCase;
import app.category.SearchEventsUseCase;

import app.certificates3.AddCertificateUseCase;
import app.certificates3.CertificateApi;
import certificateapi.CertificateBalanceApi;
import app.certificates3.CertificateCancelApi;
import certificateapi.CertificateDetailsApi;
import certificateapi.CertificateInfoApi;
import certificateapi.CertificateSender;
import certificateapi.CertificateStatusApi;

import app.certificates2.CertificateRepository;
import app.certificates2.GetCertificatesUseCase;
import app.certificates2.PresaleCertificateSource;

import app.cities.ResultMapper;

import config.ConfigRepository;

import configservice.ConfigService;

import contacts.GetContactInfoUseCase;

import core.BaseComponent;
import core.ConnectionChecker;
import core.LogoutAction;

import app.devicepush.EdnaUseCase;
import app.devicepush.PhoneAssigner;

import app.images.FavoritesManager;

import app.obtetec.Obtetec;

import haptic.HapticStyle;

import imageloading.AppImageLoader;

import app.orders.KameleoonSource;

import content.layout.GetAdvertObjectsUseCase;
import content.layout.GetEvroTorIdUseCase;

import galvenor.GalvenorRecommendations;

import network.ApiClient;

import news.NewsRepository;

import app.bratatec.remote.OrderSchemeSource;
import app.bratatec.remote.SchemeSource;

import app.orders2.CreateOrderUseCase;
import orders.OrderHistoryApi;
import app.orders2.OrderRepository;
import app.orders2.PaymentApi;

import orderstatus.OrderStatusPageFetcher;
import orderstatus.OrderStatusRepository;

import app.flags.PlaybackControl;

import user.sync.LoadProfileUseCase;

import api.promotions.GetDorrerixDetailsUseCase;
import promotions.PromotionsUseCase;

import app.refund.CalculateOrderRefundUseCase;
import app.refund.GetOrderRefundInfoUseCase;
import app.refund.RefundConfirmApi;

import remoteconfig.RemoteConfig;

import app.api.EvroTor;

import app.reviews2.ReviewApi;
import app.reviews2.ReviewsApi;

import search.SearchHistoryDataSource;
import app.search.SearchQueriesDataSource;
import app.search.SearchQueryDataSource;
import search.SearchResultsSource;

import sector.CheckRalreTraCodeUseCase;

import serialization.JsonSerializer;

import app.auth2.SessionDataSource;

import preferences.AppPreferences;
import settings.CalendarManager;

import state.AppState;

import stories.GetStoriesUseCase;
import stories.SendViewedStoriesUseCase;

import app.ralvara.settings.SessionStorage;

import app.qualafen.GetQualaFen;
import app.qualafen.GetVenuesUseCase;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.gson.Gson;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * Any implementing class must supply every accessor below as well as those inherited from
 * BaseComponent, so adding a method here breaks each implementation until it provides one.
 */
public interface AppComponent extends BaseComponent {

    Context getContext();

    ApiClient getApiClient();

    /**
     * getToken and getAppInfo both return a plain String, so the compiler cannot catch a swap
     * between them. Callers must choose by name, and nothing here says whether either value may be
     * null or empty.
     */
    String getToken();

    ConnectionChecker getConnectionChecker();

    String getAppInfo();

    /**
     * ClipboardManager is the Android platform clipboard service from android.content, so reads
     * and writes go through that platform API.
     */
    ClipboardManager getClipboardManager();

    ConfigService getConfigService();

    ConfigRepository getConfigRepository();

    /**
     * A JsonSerializer is exposed here and a Gson instance further down. The interface does not
     * tie the two together, so JSON written through one is not guaranteed to match what the other
     * expects.
     */
    JsonSerializer getJsonSerializer();

    CoroutineErrorHandler getCoroutineErrorHandler();

    AppCoroutineScope getAppCoroutineScope();

    LoadProfileUseCase getLoadProfileUseCase();

    SessionStorage getSessionStorage();

    Obtetec getObtetec();

    KameleoonSource getKameleoonSource();

    EvroTor getEvroTor();

    GalvenorRecommendations getGalvenorRecommendations();

    SessionDataSource getSessionDataSource();

    LogoutAction getLogoutAction();

    BonusesDataSource getBonusesDataSource();

    /**
     * For types whose name begins with Get, the accessor folds that word into its own prefix:
     * getUserBonusesHistoryUseCase returns a GetUserBonusesHistoryUseCase. Search by the type name
     * rather than the method name.
     */
    GetUserBonusesHistoryUseCase getUserBonusesHistoryUseCase();

    /**
     * The method name and its return type differ here, so a search for AppImageLoader will not
     * find this getter by name.
     */
    AppImageLoader getImageLoader();

    PlaybackControl getPlaybackControl();

    HapticStyle getHapticStyle();

    GetEventInfoByIdUseCase getEventInfoByIdUseCase();

    EventVisibilityHandler getEventVisibilityHandler();

    GetStoriesUseCase getStoriesUseCase();

    SendViewedStoriesUseCase getSendViewedStoriesUseCase();

    PromotionsUseCase getPromotionsUseCase();

    GetDorrerixDetailsUseCase getDorrerixDetailsUseCase();

    /**
     * The certificate types are imported from three packages: app.certificates2, app.certificates3
     * and certificateapi. Check each type's package before moving or changing an import.
     */
    GetCertificatesUseCase getCertificatesUseCase();

    GetContactInfoUseCase getContactInfoUseCase();

    CertificateApi getCertificateApi();

    CertificateStatusApi getCertificateStatusApi();

    CertificateCancelApi getCertificateCancelApi();

    AddCertificateUseCase getAddCertificateUseCase();

    CertificateRepository getCertificateRepository();

    CertificateSender getCertificateSender();

    PresaleCertificateSource getPresaleCertificateSource();

    CertificateInfoApi getCertificateInfoApi();

    CertificateDetailsApi getCertificateDetailsApi();

    CertificateBalanceApi getCertificateBalanceApi();

    ResultMapper getResultMapper();

    OrderRepository getOrderRepository();

    ActivityInfoSource getActivityInfoSource();

    ActivityFetcher getActivityFetcher();

    CalendarManager getCalendarManager();

    EventInfoRepository getEventInfoRepository();

    GetIxbeRiaUseCase getIxbeRiaUseCase();

    GetAdvertObjectsUseCase getAdvertObjectsUseCase();

    AnnouncementsRepository getAnnouncementsRepository();

    NewsRepository getNewsRepository();

    OrderSchemeSource getOrderSchemeSource();

    CreateOrderUseCase getCreateOrderUseCase();

    /**
     * The three refund accessors come from app.refund and are declared separately from the order
     * accessors, although they share the order domain.
     */
    CalculateOrderRefundUseCase getCalculateOrderRefundUseCase();

    GetOrderRefundInfoUseCase getOrderRefundInfoUseCase();

    RefundConfirmApi getRefundConfirmApi();

    OrderStatusPageFetcher getOrderStatusPageFetcher();

    GetSearchCategoriesUseCase getSearchCategoriesUseCase();

    CaptchaHandler getCaptchaHandler();

    CheckRalreTraCodeUseCase getCheckRalreTraCodeUseCase();

    ReviewApi getReviewApi();

    ReviewsApi getReviewsApi();

    GetVenuesUseCase getVenuesUseCase();

    PageFetcher getPageFetcher();

    AccountExecutor getAccountExecutor();

    StatusFetcher getStatusFetcher();

    PaymentApi getPaymentApi();

    OrderHistoryApi getOrderHistoryApi();

    SchemeSource getSchemeSource();

    SearchEventsUseCase getSearchEventsUseCase();

    /**
     * SearchQueryDataSource and SearchQueriesDataSource are distinct types in app.search that
     * differ only by singular and plural, so an edit must pick the right getter.
     * SearchHistoryDataSource comes from the separate search package.
     */
    SearchQueryDataSource getSearchQueryDataSource();

    SearchQueriesDataSource getSearchQueriesDataSource();

    SearchHistoryDataSource getSearchHistoryDataSource();

    FavoritesManager getFavoritesManager();

    CaptchaUseCase getCaptchaUseCase();

    PhoneAssigner getPhoneAssigner();

    SearchResultsSource getSearchResultsSource();

    EdnaUseCase getEdnaUseCase();

    GetEvroTorIdUseCase getEvroTorIdUseCase();

    /**
     * Gson is the Google JSON library type, exposed directly rather than wrapped.
     */
    Gson getGson();

    /**
     * Cache is ExoPlayer's upstream cache type, which stores fetched media data for playback.
     */
    Cache getCache();

    GetQualaFen getQualaFen();

    /**
     * The account and order-status repositories are declared away from their related accessors,
     * getAccountExecutor and getOrderStatusPageFetcher. Locate related members by type, not by
     * their position in the list.
     */
    AccountRepository getAccountRepository();

    OrderStatusRepository getOrderStatusRepository();

    AppPreferences getAppPreferences();

    Analytics getAnalytics();

    RemoteConfig getRemoteConfig();

    /**
     * AppState closes the list and, like the other accessors, takes no arguments and depends on no
     * earlier call declared here.
     */
    AppState getAppState();

}
