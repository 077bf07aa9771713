/*
 * Assembles the app's dependency graph behind the AppComponent interface. A Builder collects a
 * Context, a CoroutineScope, a CoroutineExceptionHandler and a WorkModule, and checks that each is
 * present. It then hands them to AppComponentImpl, which builds a chain of DoubleCheck-cached
 * providers in initialize. Objects such as preferences, Gson, analytics trackers, the calendar
 * manager and system services are therefore created on first request and reused afterwards. Most
 * other getters pass straight through to static provider classes. Those shown read from
 * ServiceLocator.instance or AppModule.instance, so those singletons must already be set before
 * such getters run. The constructor keeps its four arguments in final fields, and the context,
 * scope and handler are returned unchanged by their getters.
 */
package app.di9;

import android.content.ClipboardManager;
import android.content.Context;
import app.di5.CoreComponent;
import deeplink.DeepLinkHandler;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import account.AccountPageFetcher;
import account.AccountRepository;
import app.account.AllFetcher;
import app.prefs2.LogoutUseCase;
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
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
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
 * Has no state of its own; builder() is the entry point that leads to an AppComponentImpl through
 * Builder.build().
 */
public abstract class AppComponent2
{
  /**
   * Returns a new Builder on every call, so values set on one builder never carry over into
   * another component.
   */
  public static AppComponent.Builder builder()
  {
    return new Builder();
  }

  /**
   * Each field stays null until its setter runs, and build() refuses to proceed while any of the
   * four is still null. The fields are public, so code that assigns them directly skips the
   * setters' null checks, though build() still catches a null.
   */
  public static final class Builder
    implements AppComponent.Builder
  {
    public Context context;
    /**
     * Set by setStorageModule; build() passes it as the CoroutineScope argument of
     * AppComponentImpl.
     */
    public CoroutineScope storageModule;
    /**
     * Set by setNetworkModule; the finished component returns it unchanged from getNetworkModule.
     */
    public CoroutineExceptionHandler networkModule;
    public WorkModule workModule;

    public Builder() {}

    /**
     * Throws IllegalStateException naming the first missing class, checked in the order context,
     * scope, handler, work module. For example, a builder with only setContext called fails on
     * CoroutineScope. Every successful call makes a new AppComponentImpl, so building twice yields
     * two graphs whose cached singletons are separate.
     */
    @Override
    public AppComponent build()
    {
      // The four stored fields go to Preconditions.checkBuilderRequirement with their classes before the component is made. The
      // logging and model modules are not in this list because the builder never holds them.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(storageModule, CoroutineScope.class);
      Preconditions.checkBuilderRequirement(networkModule, CoroutineExceptionHandler.class);
      Preconditions.checkBuilderRequirement(workModule, WorkModule.class);
      return new AppComponent2.AppComponentImpl(context, storageModule, networkModule, workModule);
    }

    /**
     * Rejects null with NullPointerException at this call, so a missing context surfaces here
     * rather than in build(). Returns the same builder for chaining, and a second call replaces
     * the earlier value.
     */
    @Override
    public Builder setContext(Context paramContext)
    {
      context = Preconditions.checkNotNull(paramContext);
      return this;
    }

    /**
     * The argument is passed to Preconditions.checkNotNull and then dropped. Code such as StringProvider3 reads
     * AppModule.instance directly rather than getting it from this builder.
     */
    @Override
    public Builder setLoggingModule(AppModule paramActivityModule)
    {
      Preconditions.checkNotNull(paramActivityModule);
      return this;
    }

    /**
     * The argument is passed to Preconditions.checkNotNull and then dropped. The static providers in this package read
     * ServiceLocator.instance directly rather than getting it from this builder.
     */
    @Override
    public Builder setModelModule(ServiceLocator paramDataModule)
    {
      Preconditions.checkNotNull(paramDataModule);
      return this;
    }

    /**
     * Uses the same null rule and chaining as setContext; the handler is stored as given and never
     * wrapped in a provider.
     */
    @Override
    public Builder setNetworkModule(CoroutineExceptionHandler paramDataHandler)
    {
      networkModule = Preconditions.checkNotNull(paramDataHandler);
      return this;
    }

    /**
     * Uses the same null rule as setContext. The scope is later wrapped in an InstanceFactory and
     * becomes an input of the app preferences and event visibility providers.
     */
    @Override
    public Builder setStorageModule(CoroutineScope paramStorageModule)
    {
      storageModule = Preconditions.checkNotNull(paramStorageModule);
      return this;
    }

    /**
     * Uses the same null rule as setContext; build() forwards the value to AppComponentImpl, which
     * keeps it in its workModule field.
     */
    @Override
    public Builder setWorkModule(WorkModule paramValidationModule)
    {
      workModule = Preconditions.checkNotNull(paramValidationModule);
      return this;
    }
  }

  /**
   * All wiring happens in the constructor, so the component is fully set up once build() returns.
   * The provider fields are written there and read by the getters afterwards.
   */
  public static final class AppComponentImpl
    implements AppComponent
  {
    /**
     * These are raw dagger Provider fields, and each getter casts the result of get() to its own
     * return type. A provider of the wrong type placed here would therefore fail with
     * ClassCastException in the getter, not in initialize.
     */
    public Provider storageModuleProvider;
    public Provider contextProvider;
    public Provider preferencesProvider;
    public Provider gsonProvider;
    public Provider appPreferencesProvider;
    public Provider firstTrackerProvider;
    public Provider secondTrackerProvider;
    public Provider thirdTrackerProvider;
    public Provider fourthTrackerProvider;
    public Provider analyticsProvider;
    public Provider galvenorRecommendationsProvider;
    public Provider stateFlowProvider;
    public Provider stringValueProvider;
    public Provider secondStringProvider;
    public Provider clipboardManagerProvider;
    public Provider eventVisibilityHandlerProvider;
    public Provider contentResolverProvider;
    public Provider calendarManagerProvider;
    public Provider analyticsConfigProvider;
    public Provider configServiceProvider;
    public Provider jsonProvider;
    public Provider connectivityManagerProvider;
    public final AppComponentImpl self = this;
    /**
     * These plain references sit beside the provider wrappers so that getContext, getStorageModule
     * and getNetworkModule can return them without going through a Provider.
     */
    public final CoroutineScope storageModule;
    public final Context context;
    public final WorkModule workModule;
    public final CoroutineExceptionHandler networkModule;

    /**
     * The fields are assigned before initialize runs, but initialize works only from its
     * parameters and never reads these fields.
     */
    public AppComponentImpl(Context paramContext, CoroutineScope paramStorageModule, CoroutineExceptionHandler paramNetworkModule, WorkModule paramWorkModule)
    {
      this.storageModule = paramStorageModule;
      this.context = paramContext;
      this.workModule = paramWorkModule;
      this.networkModule = paramNetworkModule;
      initialize(paramContext, paramStorageModule, paramNetworkModule, paramWorkModule);
    }

    /**
     * Creates provider objects only, because each DoubleCheck wrapper defers its factory until the
     * first get(). After that first call, the same cached instance is returned to every caller;
     * for example, getGson() called twice yields one Gson. Statement order matters because a
     * provider field must be assigned before a later statement passes it on.
     */
    public final void initialize(Context paramContext, CoroutineScope paramStorageModule, CoroutineExceptionHandler paramNetworkModule, WorkModule paramWorkModule)
    {
      // Assigned first because the app preferences and event visibility providers below take it as
      // input; moving it below them would hand them null.
      storageModuleProvider = InstanceFactory.create(paramStorageModule);
      // contextProvider is set inside this argument, before any later statement reads it. The
      // tracker, recommendation, state flow, clipboard, content resolver and connectivity
      // providers below all rely on it already being assigned here.
      preferencesProvider = DoubleCheck.provider(PreferencesProvider.providePreferences(contextProvider = InstanceFactory.create(paramContext)));
      gsonProvider = DoubleCheck.provider(GsonProvider.getInstance());
      // Needs the storage scope, preferences and Gson providers already built.
      // DeviceInfoProvider.create() supplies the fourth input and is not wrapped in DoubleCheck
      // here.
      appPreferencesProvider = DoubleCheck.provider(AppPreferencesProvider.provideAppPreferences(storageModuleProvider, preferencesProvider, gsonProvider, DeviceInfoProvider.create()));
      firstTrackerProvider = DoubleCheck.provider(FirstTrackerProvider.provideFirstTracker(contextProvider));
      secondTrackerProvider = DoubleCheck.provider(SecondTrackerProvider.provideSecondTracker(contextProvider));
      thirdTrackerProvider = DoubleCheck.provider(ThirdTrackerProvider.getInstance());
      fourthTrackerProvider = DoubleCheck.provider(FourthTrackerProvider.provideFourthTracker(contextProvider));
      // Must come after the four tracker providers, whose fields it reads, so Analytics receives
      // the same cached tracker providers.
      analyticsProvider = DoubleCheck.provider(AnalyticsProvider.provideAnalytics(firstTrackerProvider, secondTrackerProvider, thirdTrackerProvider, fourthTrackerProvider));
      galvenorRecommendationsProvider = DoubleCheck.provider(GalvenorRecommendationsProvider.provideGalvenorRecommendations(contextProvider));
      stateFlowProvider = DoubleCheck.provider(StateFlowProvider.provideStateFlow(contextProvider));
      stringValueProvider = DoubleCheck.provider(StringProvider.getInstance());
      secondStringProvider = DoubleCheck.provider(SecondStringProvider.getInstance());
      clipboardManagerProvider = DoubleCheck.provider(ClipboardManagerProvider.provideClipboardManager(contextProvider));
      // Takes only the storage scope, not the context; getEventVisibilityHandler later reads this
      // cached instance.
      eventVisibilityHandlerProvider = DoubleCheck.provider(EventVisibilityHandlerProvider.provideEventVisibilityHandler(storageModuleProvider));
      // contentResolverProvider is assigned inside this argument and then passed as the calendar
      // manager's input, so the resolver gets its own cached provider.
      calendarManagerProvider = DoubleCheck.provider(CalendarManagerProvider.provideCalendarManager(contentResolverProvider = DoubleCheck.provider(ContentResolverProvider.provideContentResolver(contextProvider))));
      // Uses the same inline pattern: analyticsConfigProvider is assigned as the argument of the
      // config service provider, so both fields are set by the end of this statement.
      configServiceProvider = DoubleCheck.provider(ConfigServiceProvider.provideConfigService(analyticsConfigProvider = DoubleCheck.provider(AnalyticsConfigProvider.getInstance())));
      jsonProvider = DoubleCheck.provider(JsonProvider.getInstance());
      connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerProvider.provideConnectivityManager(contextProvider));
    }

    /**
     * Getters like this one call a static provider class on every call instead of a cached field.
     * Whether they return a new object each time depends on that class, not on this component.
     */
    @Override
    public GetEvroTorIdUseCase getEvroTorIdUseCase()
    {
      return EvroTorIdUseCaseProvider.getEvroTorIdUseCase();
    }

    @Override
    public GetOrdersUseCase getOrdersUseCase()
    {
      return OrdersUseCaseProvider.getOrdersUseCase();
    }

    @Override
    public GetEventInfoByIdUseCase getEventInfoByIdUseCase()
    {
      return EventInfoByIdUseCaseProvider.getEventInfoByIdUseCase();
    }

    /**
     * StringProvider3 reads AppModule.instance and throws NullPointerException if the locale
     * string it gets is null.
     */
    @Override
    public String getLocaleString()
    {
      return StringProvider3.getLocaleString();
    }

    @Override
    public CalculateOrderRefundUseCase getCalculateOrderRefundUseCase()
    {
      return CalculateOrderRefundUseCaseProvider.getCalculateOrderRefundUseCase();
    }

    @Override
    public GetSearchCategoriesUseCase getSearchCategoriesUseCase()
    {
      return SearchCategoriesUseCaseProvider.getSearchCategoriesUseCase();
    }

    @Override
    public RemoveOrderRefundInfoUseCase getRemoveOrderRefundInfoUseCase()
    {
      return RemoveOrderRefundInfoUseCaseProvider.getRemoveOrderRefundInfoUseCase();
    }

    @Override
    public NewsRepository getNewsRepository()
    {
      return NewsRepositoryProvider.getNewsRepository();
    }

    @Override
    public EventInfoRepository getEventInfoRepository()
    {
      return EventInfoRepositoryProvider.getEventInfoRepository();
    }

    /**
     * Backed by a DoubleCheck provider: the first call builds the handler from the storage scope,
     * and later calls return that same instance.
     */
    @Override
    public EventVisibilityHandler getEventVisibilityHandler()
    {
      return (EventVisibilityHandler)eventVisibilityHandlerProvider.get();
    }

    @Override
    public GetContactInfoUseCase getContactInfoUseCase()
    {
      return ContactInfoUseCaseProvider.getContactInfoUseCase();
    }

    @Override
    public RecoveryService getRecoveryService()
    {
      return RecoveryServiceProvider.getRecoveryService();
    }

    @Override
    public ChangeEmailRepository getChangeEmailRepository()
    {
      return ChangeEmailRepositoryProvider.getChangeEmailRepository();
    }

    @Override
    public CaptchaHandler getCaptchaHandler()
    {
      return CaptchaHandlerProvider.getCaptchaHandler();
    }

    @Override
    public SessionDataSource getSessionDataSource()
    {
      return SessionDataSourceProvider.getSessionDataSource();
    }

    /**
     * Returns the cached Preferences built from the context; this is the same provider object the
     * app preferences provider was given.
     */
    @Override
    public Preferences getPreferences()
    {
      return (Preferences)preferencesProvider.get();
    }

    @Override
    public AccountPageFetcher getAccountPageFetcher()
    {
      return AccountPageFetcherProvider.getAccountPageFetcher();
    }

    /**
     * The first call builds the calendar manager from the cached content resolver provider, and
     * later calls reuse it.
     */
    @Override
    public CalendarManager getCalendarManager()
    {
      return (CalendarManager)calendarManagerProvider.get();
    }

    @Override
    public BonusesDataSource getBonusesDataSource()
    {
      return BonusesDataSourceProvider.getBonusesDataSource();
    }

    @Override
    public GetCertificatesUseCase getCertificatesUseCase()
    {
      return CertificatesUseCaseProvider.getCertificatesUseCase();
    }

    @Override
    public PromotionsRepository getPromotionsRepository()
    {
      return PromotionsRepositoryProvider.getPromotionsRepository();
    }

    @Override
    public RegistrationDataSource getRegistrationDataSource()
    {
      return RegistrationDataSourceProvider.getRegistrationDataSource();
    }

    @Override
    public PasswordChangeRepository getPasswordChangeRepository()
    {
      return PasswordChangeRepositoryProvider.getPasswordChangeRepository();
    }

    @Override
    public CertificateCancelApi getCertificateCancelApi()
    {
      return CertificateCancelApiProvider.getCertificateCancelApi();
    }

    @Override
    public ReviewsRepository getReviewsRepository()
    {
      return ReviewsRepositoryProvider.getReviewsRepository();
    }

    @Override
    public AnnouncementsRepository getAnnouncementsRepository()
    {
      return AnnouncementsRepositoryProvider.getAnnouncementsRepository();
    }

    @Override
    public AddCertificateUseCase getAddCertificateUseCase()
    {
      return AddCertificateUseCaseProvider.getAddCertificateUseCase();
    }

    @Override
    public SearchQuerySource getSearchQueryRepository()
    {
      return SearchQueryRepositoryProvider.getSearchQueryRepository();
    }

    @Override
    public ActivityNavigator getActivityNavigator()
    {
      return ActivityNavigatorProvider.getActivityNavigator();
    }

    @Override
    public GetAdvertObjectsUseCase getAdvertObjectsUseCase()
    {
      return AdvertObjectsUseCaseProvider.getAdvertObjectsUseCase();
    }

    @Override
    public GetDorrerixDetailsUseCase getDorrerixDetailsUseCase()
    {
      return DorrerixDetailsUseCaseProvider.getDorrerixDetailsUseCase();
    }

    @Override
    public ActivityInfoSource getActivityInfoSource()
    {
      return ActivityInfoSourceProvider.getActivityInfoSource();
    }

    @Override
    public GetCitiesUseCase getCitiesUseCase()
    {
      return CitiesUseCaseProvider.getCitiesUseCase();
    }

    @Override
    public GetCategoriesUseCase getCategoriesUseCase()
    {
      return CategoriesUseCaseProvider.getCategoriesUseCase();
    }

    @Override
    public GetQualaFen getQualaFen()
    {
      return QualaFenProvider.getQualaFen();
    }

    /**
     * Returns the context passed to the builder itself, not a wrapped or derived one.
     */
    @Override
    public Context getContext()
    {
      return context;
    }

    @Override
    public ClipboardManager getClipboardManager()
    {
      return (ClipboardManager)clipboardManagerProvider.get();
    }

    /**
     * Returns one cached AppPreferences per component, built from the scope, preferences, Gson and
     * device-info inputs set up in initialize.
     */
    @Override
    public AppPreferences getAppPreferences()
    {
      return (AppPreferences)appPreferencesProvider.get();
    }

    @Override
    public PaymentApi getPaymentApi()
    {
      return PaymentApiProvider.getPaymentApi();
    }

    /**
     * Returns the single cached Analytics, made from the four tracker providers.
     */
    @Override
    public Analytics getAnalytics()
    {
      return (Analytics)analyticsProvider.get();
    }

    @Override
    public GetAutoSuggestionsUseCase getAutoSuggestionsUseCase()
    {
      return AutoSuggestionsUseCaseProvider.getAutoSuggestionsUseCase();
    }

    /**
     * Goes through DeviceInfoProvider statically. initialize separately passes
     * DeviceInfoProvider.create() to the app preferences provider, and nothing here ties the two
     * results together.
     */
    @Override
    public SessionStorage getDeviceInfo()
    {
      return DeviceInfoProvider.getDeviceInfo();
    }

    /**
     * This is the only getter here that calls ServiceLocator.instance directly rather than through
     * a provider class. No checkNotNullFromProvides check applies, so a null from getAllFetcher is
     * returned as is.
     */
    @Override
    public AllFetcher getAllFetcher()
    {
      return ServiceLocator.instance.getAllFetcher();
    }

    @Override
    public ChangePhoneRepository getChangePhoneRepository()
    {
      return ChangePhoneRepositoryProvider.getChangePhoneRepository();
    }

    /**
     * Returns the builder's handler directly; no provider wraps it.
     */
    @Override
    public CoroutineExceptionHandler getNetworkModule()
    {
      return networkModule;
    }

    @Override
    public CheckRalreTraCodeUseCase getCheckRalreTraCodeUseCase()
    {
      return CheckRalreTraCodeUseCaseProvider.getCheckRalreTraCodeUseCase();
    }

    @Override
    public PresaleCertificateSource getPresaleCertificateSource()
    {
      return PresaleCertificateSourceProvider.getPresaleCertificateSource();
    }

    @Override
    public PasswordChangeApi getPasswordChangeApi()
    {
      return PasswordChangeApiProvider.getPasswordChangeApi();
    }

    @Override
    public GetIxbeRiaUseCase getIxbeRiaUseCase()
    {
      return IxbeRiaUseCaseProvider.getIxbeRiaUseCase();
    }

    @Override
    public OrderSchemeSource getOrderSchemeSource()
    {
      return OrderSchemeSourceProvider.getOrderSchemeSource();
    }

    @Override
    public FavoritesDataSource getFavoritesDataSource()
    {
      return FavoritesDataSourceProvider.getFavoritesDataSource();
    }

    @Override
    public GetOrderRefundInfoUseCase getOrderRefundInfoUseCase()
    {
      return OrderRefundInfoUseCaseProvider.getOrderRefundInfoUseCase();
    }

    @Override
    public SchemeSource getSchemeSource()
    {
      return SchemeSourceProvider.getSchemeSource();
    }

    @Override
    public GetUserBonusesHistoryUseCase getUserBonusesHistoryUseCase()
    {
      return UserBonusesHistoryUseCaseProvider.getUserBonusesHistoryUseCase();
    }

    @Override
    public OrderRepository getOrderRepository()
    {
      return OrderRepositoryProvider.getOrderRepository();
    }

    /**
     * The value is cached after the first call, like the other DoubleCheck-backed getters, and
     * cast from the raw provider.
     */
    @Override
    public String getStringValue()
    {
      return (String)stringValueProvider.get();
    }

    @Override
    public GetUserFavoritesUseCase getUserFavoritesUseCase()
    {
      return UserFavoritesUseCaseProvider.getUserFavoritesUseCase();
    }

    @Override
    public RefundConfirmApi getRefundConfirmApi()
    {
      return RefundConfirmApiProvider.getRefundConfirmApi();
    }

    @Override
    public RemoveCertificateUseCase getRemoveCertificateUseCase()
    {
      return RemoveCertificateUseCaseProvider.getRemoveCertificateUseCase();
    }

    @Override
    public GetNewsUseCase getNewsUseCase()
    {
      return NewsUseCaseProvider.getNewsUseCase();
    }

    @Override
    public GetOrderPageFlowUseCase getOrderPageFlowUseCase()
    {
      return OrderPageFlowUseCaseProvider.getOrderPageFlowUseCase();
    }

    @Override
    public TicketsRepository getTicketsRepository()
    {
      return TicketsRepositoryProvider.getTicketsRepository();
    }

    @Override
    public CartRepository getCartRepository()
    {
      return CartRepositoryProvider.getCartRepository();
    }

    /**
     * HttpClientProvider forwards to ServiceLocator.instance and throws NullPointerException if
     * that returns null.
     */
    @Override
    public HttpClient getHttpClient()
    {
      return HttpClientProvider.getHttpClient();
    }

    /** The deep-link handler CoreComponent builds, handed to the stories graph. */
    @Override
    public DeepLinkHandler getHandler()
    {
      // Reads the CoreComponent holder singleton on each call instead of caching the handler in
      // this component.
      return CoreComponent.CoreComponentHolder.INSTANCE.getDeepLinkHandler();
    }

    @Override
    public StateFlow getStateFlow()
    {
      return (StateFlow)stateFlowProvider.get();
    }

    @Override
    public ConfigService getConfigService()
    {
      return (ConfigService)configServiceProvider.get();
    }

    /**
     * Returns the scope given to the builder, the same object that storageModuleProvider wraps.
     */
    @Override
    public CoroutineScope getStorageModule()
    {
      return storageModule;
    }

    @Override
    public GetVenuesUseCase getVenuesUseCase()
    {
      return VenuesUseCaseProvider.getVenuesUseCase();
    }

    @Override
    public OrderDataSource getOrderDataSource()
    {
      return OrderDataSourceProvider.getOrderDataSource();
    }

    /**
     * Cached after the first get() in the same way as getStringValue, but through a separate
     * provider.
     */
    @Override
    public String getSecondString()
    {
      return (String)secondStringProvider.get();
    }

    @Override
    public LogoutUseCase getLogoutUseCase()
    {
      return LogoutUseCaseProvider.getLogoutUseCase();
    }

    @Override
    public LoginDataSource getLoginDataSource()
    {
      return LoginDataSourceProvider.getLoginDataSource();
    }

    @Override
    public AccountRepository getAccountRepository()
    {
      return AccountRepositoryProvider.getAccountRepository();
    }

    @Override
    public SearchEventsUseCase getSearchEventsUseCase()
    {
      return SearchEventsUseCaseProvider.getSearchEventsUseCase();
    }

    @Override
    public Json getJson()
    {
      return (Json)jsonProvider.get();
    }

    @Override
    public SendReviewUseCase getSendReviewUseCase()
    {
      return SendReviewUseCaseProvider.getSendReviewUseCase();
    }

    @Override
    public GetOrderStatusPageUseCase getOrderStatusPageUseCase()
    {
      return OrderStatusPageUseCaseProvider.getOrderStatusPageUseCase();
    }

    @Override
    public BonusesRepository getBonusesRepository()
    {
      return BonusesRepositoryProvider.getBonusesRepository();
    }

    /**
     * Served by the same gsonProvider object that was handed to the app preferences provider, so
     * both draw on one cached Gson.
     */
    @Override
    public Gson getGson()
    {
      return (Gson)gsonProvider.get();
    }

    @Override
    public GetSearchResultsUseCase getSearchResultsUseCase()
    {
      return SearchResultsUseCaseProvider.getSearchResultsUseCase();
    }

    @Override
    public CertificateRepository getCertificateRepository()
    {
      return CertificateRepositoryProvider.getCertificateRepository();
    }

    @Override
    public CertificateApi getCertificateApi()
    {
      return CertificateApiProvider.getCertificateApi();
    }

    @Override
    public ActivityDataSource getActivityDataSource()
    {
      return ActivityDataSourceProvider.getActivityDataSource();
    }

    @Override
    public CaptchaUseCase getCaptchaUseCase()
    {
      return CaptchaUseCaseProvider.getCaptchaUseCase();
    }

    @Override
    public CreateOrderUseCase getCreateOrderUseCase()
    {
      return CreateOrderUseCaseProvider.getCreateOrderUseCase();
    }

    /**
     * Built from the context provider on the first call and cached for the life of this component.
     */
    @Override
    public ConnectivityManager getConnectivityManager()
    {
      return (ConnectivityManager)connectivityManagerProvider.get();
    }

    @Override
    public CitiesRepository getCitiesRepository()
    {
      return CitiesRepositoryProvider.getCitiesRepository();
    }

    /**
     * The first call builds the recommendations object from the context; later calls return that
     * same instance.
     */
    @Override
    public GalvenorRecommendations getGalvenorRecommendations()
    {
      return (GalvenorRecommendations)galvenorRecommendationsProvider.get();
    }
  }
}
