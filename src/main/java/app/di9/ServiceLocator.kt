package app.di9

import account.AccountPageFetcher
import account.AccountRepository
import activities.ActivityDataSource
import activity.ActivityInfoSource
import activity.AnnouncementsRepository
import activity.GetEventInfoByIdUseCase
import activity.GetIxbeRiaUseCase
import api.promotions.GetDorrerixDetailsUseCase
import app.account.AllFetcher
import app.auth.password.RecoveryService
import app.di10.QualifierNames
import app.auth2.LoginDataSource
import app.auth2.RegistrationDataSource
import app.auth2.SessionDataSource
import app.bonuses.BonusesDataSource
import app.bonuses.GetUserBonusesHistoryUseCase
import app.bratatec.remote.OrderSchemeSource
import app.bratatec.remote.SchemeSource
import app.category.GetSearchCategoriesUseCase
import app.category.SearchEventsUseCase
import app.certificates2.CertificateRepository
import app.certificates2.GetCertificatesUseCase
import app.certificates2.PresaleCertificateSource
import app.certificates3.AddCertificateUseCase
import app.certificates3.CertificateApi
import app.certificates3.CertificateCancelApi
import app.favorites.GetUserFavoritesUseCase
import app.orders2.CreateOrderUseCase
import app.orders2.OrderRepository
import app.orders2.PaymentApi
import app.prefs2.LogoutUseCase
import app.qualafen.GetQualaFen
import app.qualafen.GetVenuesUseCase
import app.refund.CalculateOrderRefundUseCase
import app.refund.GetOrderRefundInfoUseCase
import app.refund.RefundConfirmApi
import auth.ChangeEmailRepository
import auth.ChangePhoneRepository
import app.auth.password.PasswordChangeApi
import app.auth.password.PasswordChangeRepository
import app.bonuses.BonusesRepository
import captcha.CaptchaUseCase
import cart.CartRepository
import categories.GetCategoriesUseCase
import certificates.RemoveCertificateUseCase
import cities.CitiesRepository
import cities.GetCitiesUseCase
import contacts.GetContactInfoUseCase
import content.layout.GetAdvertObjectsUseCase
import content.layout.GetEvroTorIdUseCase
import app.ralvara.settings.SessionStorage
import activity.EventInfoRepository
import favorites.FavoritesDataSource
import navigation.ActivityNavigator
import net.pelretia.CaptchaHandler
import io.ktor.client.HttpClient
import news.GetNewsUseCase
import app.news.NewsRepository
import orders.GetOrderPageFlowUseCase
import orders.GetOrderStatusPageUseCase
import orders.GetOrdersUseCase
import orders.OrderDataSource
import promotions.PromotionsRepository
import refund.RemoveOrderRefundInfoUseCase
import app.reviews2.ReviewsRepository
import reviews.SendReviewUseCase
import search.GetAutoSuggestionsUseCase
import search.GetSearchResultsUseCase
import search.SearchQuerySource
import sector.CheckRalreTraCodeUseCase
import tickets.TicketsRepository
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The bridge from the Dagger providers of this package to Koin: each getter resolves its type from
 * the graph that KoinBootstrap.start() loaded, on every call.
 */
class ServiceLocator : KoinComponent {
    val evroTorIdUseCase: GetEvroTorIdUseCase get() = get()
    val ordersUseCase: GetOrdersUseCase get() = get()
    val eventInfoByIdUseCase: GetEventInfoByIdUseCase get() = get()
    val calculateOrderRefundUseCase: CalculateOrderRefundUseCase get() = get()
    val searchCategoriesUseCase: GetSearchCategoriesUseCase get() = get()
    val removeOrderRefundInfoUseCase: RemoveOrderRefundInfoUseCase get() = get()
    val newsRepository: NewsRepository get() = get()
    val eventInfoRepository: EventInfoRepository get() = get()
    val contactInfoUseCase: GetContactInfoUseCase get() = get()
    val recoveryService: RecoveryService get() = get()
    val changeEmailRepository: ChangeEmailRepository get() = get()
    val captchaHandler: CaptchaHandler get() = get()
    val sessionDataSource: SessionDataSource get() = get()
    val accountPageFetcher: AccountPageFetcher get() = get()
    val bonusesDataSource: BonusesDataSource get() = get()
    val certificatesUseCase: GetCertificatesUseCase get() = get()
    val promotionsRepository: PromotionsRepository get() = get()
    val registrationDataSource: RegistrationDataSource get() = get()
    val passwordChangeRepository: PasswordChangeRepository get() = get()
    val certificateCancelApi: CertificateCancelApi get() = get()
    val reviewsRepository: ReviewsRepository get() = get()
    val announcementsRepository: AnnouncementsRepository get() = get()
    val addCertificateUseCase: AddCertificateUseCase get() = get()
    val searchQueryRepository: SearchQuerySource get() = get()
    val activityNavigator: ActivityNavigator get() = get()
    val advertObjectsUseCase: GetAdvertObjectsUseCase get() = get()
    val dorrerixDetailsUseCase: GetDorrerixDetailsUseCase get() = get()
    val activityInfoSource: ActivityInfoSource get() = get()
    val citiesUseCase: GetCitiesUseCase get() = get()
    val categoriesUseCase: GetCategoriesUseCase get() = get()
    val qualaFen: GetQualaFen get() = get()
    val paymentApi: PaymentApi get() = get()
    val autoSuggestionsUseCase: GetAutoSuggestionsUseCase get() = get()
    val deviceInfo: SessionStorage get() = get()
    val changePhoneRepository: ChangePhoneRepository get() = get()
    val checkRalreTraCodeUseCase: CheckRalreTraCodeUseCase get() = get()
    val presaleCertificateSource: PresaleCertificateSource get() = get()
    val passwordChangeApi: PasswordChangeApi get() = get()
    val ixbeRiaUseCase: GetIxbeRiaUseCase get() = get()
    val orderSchemeSource: OrderSchemeSource get() = get()
    val favoritesDataSource: FavoritesDataSource get() = get()
    val orderRefundInfoUseCase: GetOrderRefundInfoUseCase get() = get()
    val schemeSource: SchemeSource get() = get()
    val userBonusesHistoryUseCase: GetUserBonusesHistoryUseCase get() = get()
    val orderRepository: OrderRepository get() = get()
    val userFavoritesUseCase: GetUserFavoritesUseCase get() = get()
    val refundConfirmApi: RefundConfirmApi get() = get()
    val removeCertificateUseCase: RemoveCertificateUseCase get() = get()
    val newsUseCase: GetNewsUseCase get() = get()
    val orderPageFlowUseCase: GetOrderPageFlowUseCase get() = get()
    val ticketsRepository: TicketsRepository get() = get()
    val cartRepository: CartRepository get() = get()
    // The client is bound only under its qualifier (CoreModule's singletonModule).
    val httpClient: HttpClient get() = get(QualifierNames.primary())
    val venuesUseCase: GetVenuesUseCase get() = get()
    val orderDataSource: OrderDataSource get() = get()
    val logoutUseCase: LogoutUseCase get() = get()
    val loginDataSource: LoginDataSource get() = get()
    val accountRepository: AccountRepository get() = get()
    val searchEventsUseCase: SearchEventsUseCase get() = get()
    val sendReviewUseCase: SendReviewUseCase get() = get()
    val orderStatusPageUseCase: GetOrderStatusPageUseCase get() = get()
    val bonusesRepository: BonusesRepository get() = get()
    val searchResultsUseCase: GetSearchResultsUseCase get() = get()
    val certificateRepository: CertificateRepository get() = get()
    val certificateApi: CertificateApi get() = get()
    val activityDataSource: ActivityDataSource get() = get()
    val captchaUseCase: CaptchaUseCase get() = get()
    val createOrderUseCase: CreateOrderUseCase get() = get()
    val citiesRepository: CitiesRepository get() = get()
    val json: Json get() = get()
    val allFetcher: AllFetcher get() = get()

    companion object {
        @JvmField
        val instance = ServiceLocator()
    }
}
