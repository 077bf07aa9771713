/*
 * Registers the app's dependency injection bindings with Koin in two modules that must be loaded
 * into the same container. singletonModule builds two shared Ktor HttpClient instances, told apart
 * by qualifier, plus one CaptchaHandler. factoryModule registers repositories, API wrappers, use
 * cases and mappers, most of them built from the primary client and bound under the interfaces
 * callers ask for. When a caller resolves such an interface, Koin finds the matching factory
 * through its bind, constructs a fresh implementation, and fills its constructor from the
 * qualified client and from other definitions. Those other definitions may live in other loaded
 * modules.
 */
package app.di10

import app.account.AllFetcher
import app.account.ConfigFetcher
import app.account.CurrentUserRepository
import app.account.Executor
import app.account.FeedbackRepository
import account.FeedbackSource
import app.account.FlaggedFetcher
import app.account.KeyedFetcher
import app.account.RefundPagesRepository
import app.account.RegistrationRepository
import app.account.RemoveAccountRepository
import app.account.StatusFetcher
import app.account.UserActivationRepository
import app.account.UserUpdateService
import activity.ActivityDetailsRepository
import activity.ActivityDetailsSource
import activity.ActivityInfoRepository
import activity.ActivityInfoSource
import activity.AnnouncementsRepository
import activity.AnnouncementsRepositoryImpl
import activity.EventIxbeRiaRepository
import activity.EventIxbeRiaSource
import activity.GetIxbeRiaUseCase
import activity.BrataTecRepository
import activity.BrataTecSource
import activity.IxbeRiaRemoteSource
import activity.StoreDefaults
import activity.StoreDefaultsSource
import app.api.result.createApiClient
import app.api.result.createAuthApiClient
import app.auth2.AuthRepository
import app.auth2.AuthSocialsCache
import app.auth2.AuthSocialsRepository
import app.auth2.LayoutKitLoader
import app.auth2.LoginDataSource
import app.auth2.RegistrationDataSource
import app.auth2.SessionDataSource
import app.auth2.SocialAuthRepository
import captcha.CaptchaUseCase
import captcha.CaptchaVerifier
import net.pelretia.CaptchaHandler
import net.pelretia.installCaptchaInterceptor
import app.order.status.NullSink
import app.order.status.OrderRepository
import app.order.status.OrderStatusRepository
import app.order.status.PageFetcher
import app.order.status.PageLoader
import app.order.status.PageSink
import app.category.CategoryClient
import app.category.CategoryPrefs
import category.CategoryPrefsSource
import category.CategorySource
import app.category.GetSearchCategoriesUseCase
import app.category.RootCategoryFetcher
import app.category.SearchApi
import app.category.SearchEventsUseCase
import app.certificates3.CertificateRepository as AddCertificateRepository
import app.certificates3.AddCertificateUseCase
import app.certificates3.CertificateAcceptor
import certificates.CertificateAcceptorSource
import app.certificates3.CertificateApi
import app.certificates3.CertificateApi2
import app.certificates3.CertificateApi3
import app.certificates3.CertificateCancelApi
import app.certificates3.CertificateCancelClient
import app.certificates3.CertificateIxbeRiaApi
import app.certificates3.CertificateRepository2
import app.certificates3.CertificateRepository3
import app.certificates3.CertificateSender
import app.certificates3.CertificateTemplatesApi
import certificates.CertificateTemplatesSource
import app.certificates2.PresaleCertificateSource
import app.cities.CityRepositoryImpl
import cities.GetCitiesUseCase
import clock.ClockProvider
import clock.ClockSource
import contacts.ContactInfoProvider
import contacts.GetContactInfoUseCase
import app.favorites.FavoritesRepository
import favorites.FavoritesSource
import app.favorites.GetUserFavoritesUseCase
import app.favorites.UserFavoritesRepository
import app.refund.GetOrderRefundInfoUseCase
import app.refund.RefundInfoRepository
import content.layout.GetAdvertObjectsUseCase
import content.layout.GetEvroTorIdUseCase
import content.layout.LayoutKitRepository
import content.layout.SearchRepositoryImpl
import locale.LocaleProvider
import locale.LocaleSource
import app.prefs2.LogoutUseCase
import app.prefs2.PreferencesCleaner
import io.ktor.client.HttpClient as ApiClient
import app.news.NewsRepository
import news.NewsSource
import app.orders2.CreateOrderUseCase
import app.orders2.OrderApi
import app.orders2.OrderApiClient
import app.orders2.OrderRepository as OrderCalculationApi
import app.orders2.OrderCalculator
import app.orders2.OrderCreationApi
import app.orders2.OrderIxbeRiaRepository
import orders.GetOrdersUseCase
import orders.OrderPageKitSource
import app.orders2.PaymentApi
import app.orders2.PaymentApiImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import app.devicepush.EdnaUseCase
import app.devicepush.PushDeviceServiceImpl
import edna.EdnaWorkerInjector
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import ixberia.IxbeRiaRepository
import ixberia.IxbeRiaSource
import app.auth.password.PasswordChangeApi
import app.auth.password.PasswordChangeRepository
import app.auth.password.PasswordChangeRepository2
import password.PasswordChangeSource
import auth.UpdatePasswordUseCase
import auth.PasswordChangeRepository as PasswordChangeCodeRepository
import app.auth.password.PasswordRecovery
import app.auth.password.RecoveryService
import repository.HttpPrefsApi
import repository.HttpPrefsRepository
import api.promotions.CashbackRepository
import api.promotions.CashbackRepository2
import api.promotions.GetDorrerixDetailsUseCase
import promotions.GetFeatureFlagsUseCase
import app.refund.CalculateOrderRefundUseCase
import app.refund.RefundCalculator
import app.refund.RefundConfirmApi
import app.refund.RefundConfirmClient
import app.search.SavedSearchRepository
import app.search.GetSavedSearchesUseCase as SavedSearchSource
import app.reviews2.ReviewApi
import app.reviews2.ReviewRepository
import app.reviews2.ReviewsApi
import app.reviews2.ReviewsRepository
import app.bratatec.remote.OrderSchemeRemoteSource
import app.bratatec.remote.OrderSchemeSource
import app.bratatec.remote.SchemeRemoteSourceImpl
import app.bratatec.remote.SchemeSource
import activity.EventInfoRepository
import activity.GetEventInfoByIdUseCase
import app.search.SearchQueriesDataSource
import app.search.SearchQueriesRemoteSource
import app.search.SearchQueryDataSource
import app.search.SearchQueryRemoteSource
import app.search.SearchQueryRepository
import app.search.EditSearchUseCase
import search.SearchQuerySource
import sector.CheckRalreTraCodeUseCase
import sector.SectorCheckApi
import app.auth.installTokenRefresh
import subscriptions.SubscriptionRepository
import subscriptions.SubscriptionSource
import app.qualafen.GetQualaFen
import app.qualafen.GetVenuesUseCase
import app.qualafen.QualaFenRepository
import app.qualafen.QualaFenRepository2
import app.bonuses.BonusHistoryRepository
import app.bonuses.BonusesDataSource
import app.bonuses.BonusesRepository
import app.bonuses.GetUserBonusesHistoryUseCase
import app.certificates2.CertificateRepository
import app.certificates2.CertificateRepositoryImpl
import app.certificates2.CertificatesRepository
import app.certificates2.GetCertificatesUseCase
import account.AccountRepository
import activities.ActivityDataSource
import categories.GetCategoriesUseCase
import certificates.RemoveCertificateUseCase
import cities.CitiesRepository
import favorites.FavoritesDataSource
import news.GetNewsUseCase
import orders.GetOrderPageFlowUseCase
import orders.GetOrderStatusPageUseCase
import promotions.PromotionsRepository
import reviews.SendReviewUseCase
import app.checkout3.OrderItemsMapper
import ixberia.GetHomeIxbeRiaUseCase
import app.di2.PreferencesModule
import app.orders.KameleoonSource
import android.content.Context
import android.net.ConnectivityManager
import app.checkout3.CartItemMapper
import app.session.ConnectionChecker
import app.session.NetworkConnectivityChecker
import app.signin.SignInUseCase
import auth.TokenProvider
import user.sync.LoadProfileUseCase
import user.sync.UserSyncService
import stories.GetStoriesUseCase
import stories.StoryRepositoryImpl

// Both API clients are shared singletons told apart by their qualifier.
val singletonModule: Module = module {
    // The primary client is the one nearly every factory below resolves. Koin builds it on the
    // first request and then returns the same instance for the container's lifetime, so whatever
    // is installed on it affects every consumer's requests.
    single<ApiClient>(QualifierNames.primary()) {
        // Each unqualified get() is resolved from the parameter type at that position of
        // createAuthApiClient. Definitions of those types must therefore be loadable before
        // anything first asks for this client.
        val client = createAuthApiClient(get(), get())
        // Both install calls change the client before the block returns it, so the singleton is
        // never handed out without them. The captcha interceptor is installed first, then token
        // refresh.
        client.installCaptchaInterceptor(get(), get(), get())
        // Only the primary client gets token refresh; the secondary client below receives captcha
        // handling alone.
        client.installTokenRefresh(get(), get())
        client
    }
    // The secondary client is built by createApiClient rather than createAuthApiClient. In this
    // document only the AuthRepository factory, bound as LoginDataSource, asks for it.
    single<ApiClient>(QualifierNames.secondary()) {
        val client = createApiClient(get(), get())
        client.installCaptchaInterceptor(get(), get(), get())
        client
    }
    // As a single, every resolution of CaptchaHandler in this container yields the same instance,
    // so any state it keeps is shared by all who resolve it.
    single { CaptchaHandler() }
}

/**
 * Every definition here is a factory except the one single near the end, so each request for a
 * bound type constructs a new object. Two consumers of the same interface therefore never share an
 * instance.
 */
val factoryModule: Module = module {
    // In these one-line factories each get() fills one constructor argument by its position. The
    // qualified call must stand where the ApiClient parameter is (here second), and the
    // unqualified one is looked up by its parameter's type. OrderCalculationApi is an import alias
    // of app.orders2.OrderRepository, not the app.order.status.OrderRepository built further down.
    factory { OrderCalculator(get(), get(QualifierNames.primary())) } bind OrderCalculationApi::class

    factory { PaymentApiImpl(get(QualifierNames.primary()), get()) } bind PaymentApi::class

    factory { OrderApiClient(get(QualifierNames.primary()), get()) } bind OrderApi::class

    // binds registers both interfaces against one definition, and the class stays resolvable under
    // its own type too. Each request creates its own OrderIxbeRiaRepository, so the object
    // obtained as OrderPageKitSource is not the one obtained as GetOrdersUseCase.
    factory { OrderIxbeRiaRepository(get(), get(QualifierNames.primary())) } binds arrayOf(OrderPageKitSource::class, GetOrdersUseCase::class)

    factory { CityRepositoryImpl(get(QualifierNames.primary()), get()) } binds arrayOf(GetCitiesUseCase::class, CitiesRepository::class)

    factory { SchemeRemoteSourceImpl(get(QualifierNames.primary()), get()) } bind SchemeSource::class

    // factoryOf fills every constructor parameter of NullSink with an unqualified get. It cannot
    // choose between the two qualified clients, which is why constructors that need a particular
    // client use the lambda form with an explicit qualifier instead.
    factoryOf(::NullSink) bind PageSink::class

    factory { OrderCreationApi(get(QualifierNames.primary()), get(), get()) } bind CreateOrderUseCase::class

    factoryOf(::LocaleProvider) bind LocaleSource::class

    // PasswordChangeRepository here is the app.auth.password class. The
    // auth.PasswordChangeRepository type is imported as PasswordChangeCodeRepository and is bound
    // by the PasswordChangeApi factory below.
    factory { PasswordChangeRepository(get(QualifierNames.primary()), get()) } binds arrayOf(PasswordChangeSource::class, UpdatePasswordUseCase::class)

    factory { PasswordChangeApi(get(QualifierNames.primary()), get()) } binds arrayOf(PasswordChangeRepository2::class, PasswordChangeCodeRepository::class)

    factory { UserActivationRepository(get(QualifierNames.primary()), get(), get()) } bind KeyedFetcher::class

    // The block form first stores the primary client in a local whose declared type tells get
    // which definition type to look up with the qualifier. It then passes that client as
    // RegistrationRepository's second argument.
    factory {
        val client: ApiClient = get(QualifierNames.primary())
        RegistrationRepository(get(), client)
    } bind FlaggedFetcher::class

    factory { NewsRepository(get(QualifierNames.primary()), get()) } binds arrayOf(NewsSource::class, GetNewsUseCase::class)

    factory { CertificateIxbeRiaApi(get(QualifierNames.primary()), get()) } bind PresaleCertificateSource::class

    // No client is passed here: IxbeRiaRepository takes a single dependency resolved by its type.
    factory { IxbeRiaRepository(get()) } bind IxbeRiaSource::class

    factory { SubscriptionRepository(get(QualifierNames.primary()), get()) } bind SubscriptionSource::class

    factory { HttpPrefsRepository(get(QualifierNames.primary()), get()) } bind HttpPrefsApi::class

    factory { SearchApi(get(QualifierNames.primary()), get()) } bind SearchEventsUseCase::class

    factoryOf(::CategoryPrefs) bind CategoryPrefsSource::class

    factoryOf(::ClockProvider) bind ClockSource::class

    factory { RootCategoryFetcher(get(QualifierNames.primary()), get()) } bind GetSearchCategoriesUseCase::class

    // Unlike its neighbours, AuthRepository is built on the secondary client. Its requests
    // therefore pass through captcha handling but not through the primary client's token refresh.
    factory { AuthRepository(get(QualifierNames.secondary()), get(), get()) } bind LoginDataSource::class

    factory { CurrentUserRepository(get(QualifierNames.primary()), get()) } binds arrayOf(AllFetcher::class, AccountRepository::class)

    factory { CategoryClient(get(QualifierNames.primary()), get()) } binds arrayOf(CategorySource::class, GetCategoriesUseCase::class)

    factory { IxbeRiaRemoteSource(get(QualifierNames.primary()), get()) } bind GetIxbeRiaUseCase::class

    factory { EventIxbeRiaRepository(get(QualifierNames.primary()), get()) } bind EventIxbeRiaSource::class

    factory { QualaFenRepository(get(QualifierNames.primary()), get()) } bind GetQualaFen::class

    factory { ReviewsRepository(get(QualifierNames.primary()), get()) } bind ReviewsApi::class

    factory { ReviewRepository(get(QualifierNames.primary()), get()) } binds arrayOf(ReviewApi::class, SendReviewUseCase::class)

    factory { QualaFenRepository2(get(QualifierNames.primary()), get()) } bind GetVenuesUseCase::class

    factoryOf(::StoreDefaults) bind StoreDefaultsSource::class

    factory { CaptchaVerifier(get()) } bind CaptchaUseCase::class

    factory { RemoveAccountRepository(get(QualifierNames.primary()), get(), get()) } bind ConfigFetcher::class

    factory { UserUpdateService(get(QualifierNames.primary()), get()) } bind Executor::class

    factory { PasswordRecovery(get(QualifierNames.primary()), get()) } bind RecoveryService::class

    factory { AnnouncementsRepositoryImpl(get(QualifierNames.primary()), get()) } bind AnnouncementsRepository::class

    factory { PreferencesCleaner(get()) } bind LogoutUseCase::class

    factory { AuthSocialsCache(get(QualifierNames.primary()), get()) } bind AuthSocialsRepository::class

    factory { UserFavoritesRepository(get(QualifierNames.primary()), get()) } bind GetUserFavoritesUseCase::class

    factory { FavoritesRepository(get(QualifierNames.primary()), get()) } binds arrayOf(FavoritesSource::class, FavoritesDataSource::class)

    // AddCertificateRepository is the import alias of app.certificates3.CertificateRepository.
    // app.certificates2.CertificateRepository is a separate type, bound to
    // CertificateRepositoryImpl below, so swapping the two names would attach the wrong
    // implementation to each interface.
    factory { AddCertificateRepository(get(QualifierNames.primary()), get()) } bind AddCertificateUseCase::class

    factory { CertificateAcceptor(get(QualifierNames.primary()), get()) } bind CertificateAcceptorSource::class

    factory { CertificateCancelClient(get(QualifierNames.primary()), get()) } binds arrayOf(CertificateCancelApi::class, RemoveCertificateUseCase::class)

    factory { CertificateTemplatesApi(get(QualifierNames.primary()), get()) } bind CertificateTemplatesSource::class

    factory { CertificateRepository3(get(QualifierNames.primary()), get()) } bind CertificateApi3::class

    factory { CertificateRepository2(get(QualifierNames.primary()), get()) } bind CertificateApi::class

    factory { CertificateSender(get(QualifierNames.primary()), get()) } bind CertificateApi2::class

    // This CertificateRepository is the app.certificates2 interface, imported without an alias.
    factory { CertificateRepositoryImpl(get(QualifierNames.primary()), get()) } bind CertificateRepository::class

    factory { CertificatesRepository(get(QualifierNames.primary()), get()) } bind GetCertificatesUseCase::class

    factory { BonusesRepository(get(QualifierNames.primary()), get()) } bind BonusesDataSource::class

    // On uiBindingsModule's stories api, as the stories graph builds it.
    factory { StoryRepositoryImpl(get(), get()) } bind GetStoriesUseCase::class

    factory { BonusHistoryRepository(get(QualifierNames.primary()), get()) } bind GetUserBonusesHistoryUseCase::class

    factory { RefundInfoRepository(get(QualifierNames.primary()), get()) } bind GetOrderRefundInfoUseCase::class

    factory { RefundCalculator(get(QualifierNames.primary()), get()) } bind CalculateOrderRefundUseCase::class

    factory { RefundConfirmClient(get(QualifierNames.primary()), get()) } bind RefundConfirmApi::class

    // SavedSearchSource is an import alias of app.search.GetSavedSearchesUseCase, so a request for
    // that use case resolves to a new SavedSearchRepository.
    factory { SavedSearchRepository(get(QualifierNames.primary()), get()) } bind SavedSearchSource::class

    factory { SearchQueriesRemoteSource(get(QualifierNames.primary()), get()) } bind SearchQueriesDataSource::class

    factory { SearchQueryRemoteSource(get(QualifierNames.primary()), get()) } bind SearchQueryDataSource::class

    factory { SearchQueryRepository(get(QualifierNames.primary()), get()) } binds arrayOf(SearchQuerySource::class, EditSearchUseCase::class)

    // Here the client is EventInfoRepository's second argument, so the qualified get sits in that
    // position. Moving it first would make Koin look up the first parameter's type under the
    // primary qualifier, which no definition here provides.
    factory { EventInfoRepository(get(), get(QualifierNames.primary())) } bind GetEventInfoByIdUseCase::class

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        ActivityInfoRepository(get(), client)
    } bind ActivityInfoSource::class

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        BrataTecRepository(get(), client)
    } bind BrataTecSource::class

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        ActivityDetailsRepository(get(), client)
    } binds arrayOf(ActivityDetailsSource::class, ActivityDataSource::class)

    factory { SectorCheckApi(get(QualifierNames.primary()), get()) } bind CheckRalreTraCodeUseCase::class

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        LayoutKitLoader(client, get())
    } bind SessionDataSource::class

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        SocialAuthRepository(get(), client, get())
    } bind RegistrationDataSource::class

    factory { ContactInfoProvider(get()) } bind GetContactInfoUseCase::class

    // RefundPagesRepository receives a single dependency resolved by type; no client is passed to
    // it from this module.
    factory { RefundPagesRepository(get()) } bind StatusFetcher::class

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        // This OrderRepository is the app.order.status class, bound to the page loader and the
        // order page flow use case. The app.orders2 type of the same name is reachable only as
        // OrderCalculationApi.
        OrderRepository(get(), client)
    } binds arrayOf(PageLoader::class, GetOrderPageFlowUseCase::class)

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        // OrderStatusRepository follows the same pattern: the primary client is its second
        // argument, and the instance answers requests for both PageFetcher and
        // GetOrderStatusPageUseCase.
        OrderStatusRepository(get(), client)
    } binds arrayOf(PageFetcher::class, GetOrderStatusPageUseCase::class)

    factory { FeedbackRepository(get(QualifierNames.primary()), get()) } bind FeedbackSource::class

    factory { SearchRepositoryImpl(get(QualifierNames.primary()), get()) } bind GetAdvertObjectsUseCase::class

    factory { LayoutKitRepository(get(QualifierNames.primary()), get()) } bind GetEvroTorIdUseCase::class

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        OrderSchemeRemoteSource(get(), client)
    } bind OrderSchemeSource::class

    // CashbackRepository2 and CashbackRepository have separate factories, both on the primary
    // client. Feature flags and promotions resolve to the former, the details use case to the
    // latter.
    factory {
        val client: ApiClient = get(QualifierNames.primary())
        CashbackRepository2(get(), client)
    } binds arrayOf(GetFeatureFlagsUseCase::class, PromotionsRepository::class)

    factory {
        val client: ApiClient = get(QualifierNames.primary())
        CashbackRepository(get(), client)
    } bind GetDorrerixDetailsUseCase::class

    // What the view models of viewModelsModule take besides the repositories above.
    factoryOf(::GetHomeIxbeRiaUseCase)

    // OrderItemsMapper, CartItemMapper and SignInUseCase have no bind, so they are registered only
    // under their own class and consumers must ask for the concrete type.
    factoryOf(::OrderItemsMapper)

    factoryOf(::CartItemMapper)

    // Every constructor parameter of SignInUseCase is filled by an unqualified get, and each new
    // instance resolves them again.
    factoryOf(::SignInUseCase)

    // The explicit type argument registers this definition under LoadProfileUseCase only, so
    // asking Koin for UserSyncService itself finds no definition here. Its four constructor
    // arguments are each resolved by type.
    factory<LoadProfileUseCase> { UserSyncService(get(), get(), get(), get()) }

    // As app.di9's ConnectivityManagerProvider and NetworkModule.provideNetworkMonitor build it.
    factory<ConnectionChecker> {
        // getSystemService runs anew on every resolution, and the cast throws if it returns null
        // or an object of another type. A ConnectionChecker can therefore only be built when a
        // Context is registered and provides this service.
        NetworkConnectivityChecker(get<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    }

    // On the preferences file and store PreferencesModule makes for it.
    factory { KameleoonSource(get(), PreferencesModule.createSettingsStorage(PreferencesModule.createSharedPreferences(get()))) }

    // The edna graph's token provider: ApiModule.create reads no member of it.
    single<TokenProvider> { object : TokenProvider {} }

    // As the Edna worker graph builds it: the session storage, the context and the subscribers api.
    factory { PushDeviceServiceImpl(get(), get(), EdnaWorkerInjector.createEdnaApi(get())) } bind EdnaUseCase::class
}
