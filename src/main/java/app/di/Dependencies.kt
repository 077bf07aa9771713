package app.di

import account.AccountPageFetcher
import javax.inject.Named
import account.AccountRepository
import activities.ActivityDataSource
import activity.ActivityInfoSource
import activity.AnnouncementsRepository
import activity.EventInfoRepository
import activity.GetEventInfoByIdUseCase
import activity.GetIxbeRiaUseCase
import analytics.Analytics
import analytics.EventVisibilityHandler
import android.content.ClipboardManager
import android.content.Context
import api.promotions.GetDorrerixDetailsUseCase
import app.bonuses.BonusesDataSource
import app.bonuses.BonusesRepository
import app.bonuses.GetUserBonusesHistoryUseCase
import app.bratatec.remote.OrderSchemeSource
import app.bratatec.remote.SchemeSource
import app.calendar.CalendarManager
import app.category.GetSearchCategoriesUseCase
import app.category.SearchEventsUseCase
import app.certificates2.CertificateRepository
import app.certificates2.GetCertificatesUseCase
import app.certificates2.PresaleCertificateSource
import app.certificates3.AddCertificateUseCase
import app.favorites.GetUserFavoritesUseCase
import app.news.NewsRepository
import app.orders2.CreateOrderUseCase
import app.orders2.OrderRepository
import app.qualafen.GetQualaFen
import app.qualafen.GetVenuesUseCase
import app.ralvara.settings.SessionStorage
import app.refund.CalculateOrderRefundUseCase
import app.refund.GetOrderRefundInfoUseCase
import app.reviews2.ReviewsRepository
import search.SearchQuerySource
import auth.ChangeEmailRepository
import auth.ChangePhoneRepository
import app.auth.password.PasswordChangeRepository
import cart.CartRepository
import categories.GetCategoriesUseCase
import certificates.RemoveCertificateUseCase
import cities.CitiesRepository
import cities.GetCitiesUseCase
import config.ConfigService
import contacts.GetContactInfoUseCase
import content.layout.GetAdvertObjectsUseCase
import content.layout.GetEvroTorIdUseCase
import favorites.FavoritesDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import navigation.ActivityNavigator
import news.GetNewsUseCase
import orders.GetOrderPageFlowUseCase
import orders.GetOrderStatusPageUseCase
import orders.GetOrdersUseCase
import orders.OrderDataSource
import preferences.AppPreferences
import promotions.PromotionsRepository
import refund.RemoveOrderRefundInfoUseCase
import reviews.SendReviewUseCase
import search.GetAutoSuggestionsUseCase
import search.GetSearchResultsUseCase
import sector.CheckRalreTraCodeUseCase
import storage.Preferences
import tickets.TicketsRepository

// The fifteen parts of app.di9.AppComponent that UiComponent.UiSubcomponent takes one by one. The
// parts share no provision method, so each type the UI asks for has one source.

interface BaseDependencies {
  fun getContext(): Context
  fun getClipboardManager(): ClipboardManager
}

interface PreferencesDependencies {
  fun getPreferences(): Preferences
  fun getAppPreferences(): AppPreferences
  fun getDeviceInfo(): SessionStorage
}

interface ResourcesDependencies {
  fun getStringValue(): String

  /** The app's version name, under the qualifier the screens that show it ask for. */
  @Named("app_version")
  fun getSecondString(): String
}

interface DispatchersDependencies {
  fun getStorageModule(): CoroutineScope
  fun getNetworkModule(): CoroutineExceptionHandler
}

interface AnalyticsDependencies {
  fun getAnalytics(): Analytics
  fun getEventVisibilityHandler(): EventVisibilityHandler
  fun getEvroTorIdUseCase(): GetEvroTorIdUseCase
}

interface DatabaseDependencies {
  fun getAccountPageFetcher(): AccountPageFetcher
  fun getAccountRepository(): AccountRepository
  fun getActivityDataSource(): ActivityDataSource
  fun getActivityInfoSource(): ActivityInfoSource
  fun getAnnouncementsRepository(): AnnouncementsRepository
  fun getBonusesDataSource(): BonusesDataSource
  fun getBonusesRepository(): BonusesRepository
  fun getCartRepository(): CartRepository
  fun getCertificateRepository(): CertificateRepository
  fun getChangeEmailRepository(): ChangeEmailRepository
  fun getChangePhoneRepository(): ChangePhoneRepository
  fun getEventInfoRepository(): EventInfoRepository
  fun getFavoritesDataSource(): FavoritesDataSource
  fun getNewsRepository(): NewsRepository
  fun getOrderDataSource(): OrderDataSource
  fun getOrderRepository(): OrderRepository
  fun getOrderSchemeSource(): OrderSchemeSource
  fun getPasswordChangeRepository(): PasswordChangeRepository
  fun getPresaleCertificateSource(): PresaleCertificateSource
  fun getPromotionsRepository(): PromotionsRepository
  fun getReviewsRepository(): ReviewsRepository
  fun getSchemeSource(): SchemeSource
  fun getSearchQueryRepository(): SearchQuerySource
  fun getTicketsRepository(): TicketsRepository
}

interface RouterDependencies {
  fun getActivityNavigator(): ActivityNavigator
}

interface LocationDependencies {
  fun getVenuesUseCase(): GetVenuesUseCase
  fun getQualaFen(): GetQualaFen
}

interface CityDependencies {
  fun getCitiesUseCase(): GetCitiesUseCase
  fun getCitiesRepository(): CitiesRepository
}

interface ConfigDependencies {
  fun getConfigService(): ConfigService
}

interface NotificationsDependencies {
  fun getCalendarManager(): CalendarManager
}

interface ImagesDependencies {
  fun getAdvertObjectsUseCase(): GetAdvertObjectsUseCase
}

interface FeaturesDependencies {
  fun getAddCertificateUseCase(): AddCertificateUseCase
  fun getAutoSuggestionsUseCase(): GetAutoSuggestionsUseCase
  fun getCalculateOrderRefundUseCase(): CalculateOrderRefundUseCase
  fun getCategoriesUseCase(): GetCategoriesUseCase
  fun getCertificatesUseCase(): GetCertificatesUseCase
  fun getCheckRalreTraCodeUseCase(): CheckRalreTraCodeUseCase
  fun getContactInfoUseCase(): GetContactInfoUseCase
  fun getCreateOrderUseCase(): CreateOrderUseCase
  fun getDorrerixDetailsUseCase(): GetDorrerixDetailsUseCase
  fun getEventInfoByIdUseCase(): GetEventInfoByIdUseCase
  fun getIxbeRiaUseCase(): GetIxbeRiaUseCase
  fun getNewsUseCase(): GetNewsUseCase
  fun getOrderPageFlowUseCase(): GetOrderPageFlowUseCase
  fun getOrderRefundInfoUseCase(): GetOrderRefundInfoUseCase
  fun getOrderStatusPageUseCase(): GetOrderStatusPageUseCase
  fun getOrdersUseCase(): GetOrdersUseCase
  fun getRemoveCertificateUseCase(): RemoveCertificateUseCase
  fun getRemoveOrderRefundInfoUseCase(): RemoveOrderRefundInfoUseCase
  fun getSearchCategoriesUseCase(): GetSearchCategoriesUseCase
  fun getSearchEventsUseCase(): SearchEventsUseCase
  fun getSearchResultsUseCase(): GetSearchResultsUseCase
  fun getSendReviewUseCase(): SendReviewUseCase
  fun getUserBonusesHistoryUseCase(): GetUserBonusesHistoryUseCase
  fun getUserFavoritesUseCase(): GetUserFavoritesUseCase
}

interface DeeplinksDependencies

interface WorkersDependencies
