/*
 * Builds the dependency graph that the app's screens, dialogs, view models, background workers,
 * push service and application class are injected from. UiSubcomponent is put together first, from
 * the app component, the API component and several other feature components, each handed in as a
 * component dependency. UiComponent then takes that subcomponent as its only dependency and
 * exposes one members-injection method per target type. UiComponentHolder builds the pair lazily
 * on the first read of component and keeps the first result, so the app and API holders must be
 * able to build their own graphs by then.
 */
package app.di

import app.auth.inject.AuthInjector
import app.certificates.CustomAmountDialogFragment
import app.di2.Container
import app.di5.CoreComponent
import app.di6.LayoutComponent
import app.di8.FeatureComponent
import app.di9.AppComponent
import app.dialogs.ChangeCityPromtDialog2
import app.dialogs.PriceFilterDialogFragment
import app.dialogs.RefundConfirmationDialogFragment
import app.nordetro.ObtetecComponent2
import app.network.ApiComponent
import app.rocket.dispatch.RocketWorkerDispatcher
import app.session.ApiDependencies
import app.session.ConnectivityDependencies
import app.session.InterceptorsDependencies
import app.session.NetworkDependencies
import app.session.RetrofitDependencies
import app.session.SessionDependencies
import app.stories4.StoriesComponent2
import app.viewmodel.AppViewModel
import checkout.OrderStatusStore as PaymentViewModel
import dagger.Component
import favorites.di.FavoriteWorkerComponent
import ru.ralvara.RalvaraApp
import ru.ralvara.push.PushService
import ru.ralvara.ui.activities.CaptchaActivity
import ru.ralvara.ui.activities.CategoriesActivity
import ru.ralvara.ui.activities.InitialCitySelectActivity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.activities.SplashActivity
import ru.ralvara.ui.dialogs.AccessCodeDialog
import ru.ralvara.ui.dialogs.AddCertificateDialog
import ru.ralvara.ui.dialogs.ChangeCityPromtDialog
import ru.ralvara.ui.dialogs.SaveSearchDialog
import ru.ralvara.ui.dialogs.SectorDiscountCodeDialog
import ru.ralvara.ui.dialogs.SelectNavAppDialog
import ru.ralvara.ui.dialogs.SendCertificateDialog
import ru.ralvara.ui.dialogs.TicketCountSelectionDialog
import ru.ralvara.ui.fragments.LoyaltyProgramFragment
import ru.ralvara.ui.fragments.MainPageFragment
import ru.ralvara.ui.fragments.SelectionsFragment
import ru.ralvara.ui.fragments.categories.ChooseCategoriesFragment
import ru.ralvara.ui.fragments.categories.ChooseCategoriesSuccessFragment
import ru.ralvara.ui.fragments.categories.ChooseSubcategoriesFragment
import ru.ralvara.ui.fragments.certificates.AddCertificateFragment
import ru.ralvara.ui.fragments.certificates.BuyCertificatesFragment
import ru.ralvara.ui.fragments.certificates.CertificatePaymentFragment
import ru.ralvara.ui.fragments.certificates.OrderCertificateFragment
import ru.ralvara.ui.fragments.certificates.OrderCertificateSuccessfulFragment
import ru.ralvara.ui.fragments.event.EventDescriptionFragment
import ru.ralvara.ui.fragments.event.EventFragment
import ru.ralvara.ui.fragments.event.FullscreenGalleryEventFragment
import ru.ralvara.ui.fragments.event.SectorSelectionFragment
import ru.ralvara.ui.fragments.event.ShareFragment
import ru.ralvara.ui.fragments.event.TicketCountMultiTariffFragment
import ru.ralvara.ui.fragments.event.TicketsPreorderFragment
import ru.ralvara.ui.fragments.event.TicketsSelectionFragment
import ru.ralvara.ui.fragments.event.VenueCalendarFragment
import ru.ralvara.ui.fragments.event.VenueFragment
import ru.ralvara.ui.fragments.newcart.CartComposeFragment
import ru.ralvara.ui.fragments.newcart.OrderSuccessfulFragment
import ru.ralvara.ui.fragments.newcart.PaymentFragment
import ru.ralvara.ui.fragments.newcart.PdnSelectionFragment
import ru.ralvara.ui.fragments.profile.AboutAppFragment
import ru.ralvara.ui.fragments.profile.BonusDetailsFragment
import ru.ralvara.ui.fragments.profile.CertificateTemplatesFragment
import ru.ralvara.ui.fragments.profile.CitySelectFragment
import ru.ralvara.ui.fragments.profile.ContactsFragment
import ru.ralvara.ui.fragments.profile.FavoritesFragment
import ru.ralvara.ui.fragments.profile.FavoritesVenuesFragment
import ru.ralvara.ui.fragments.profile.FeedbackFragment
import ru.ralvara.ui.fragments.profile.ForYouFragment
import ru.ralvara.ui.fragments.profile.MyDorrerixDetailsFragment
import ru.ralvara.ui.fragments.profile.MyDorrerixFragment
import ru.ralvara.ui.fragments.profile.MyCertificatesFragment
import ru.ralvara.ui.fragments.profile.NewsFragment
import ru.ralvara.ui.fragments.profile.NewsListFragment
import ru.ralvara.ui.fragments.profile.OrderHistoryDetailsFragment
import ru.ralvara.ui.fragments.profile.OrdersHistoryFragment
import ru.ralvara.ui.fragments.profile.ProfileFragment
import ru.ralvara.ui.fragments.profile.QrcodeViewFragment
import ru.ralvara.ui.fragments.profile.RecommendationsFragment
import ru.ralvara.ui.fragments.profile.ReferralProgramFragment
import ru.ralvara.ui.fragments.profile.RefundAuthFragment
import ru.ralvara.ui.fragments.profile.RefundProductsDetailsFragment
import ru.ralvara.ui.fragments.profile.RefundProductsListFragment
import ru.ralvara.ui.fragments.profile.RefundUnauthFragment
import ru.ralvara.ui.fragments.profile.SavedSearchResultFragment
import ru.ralvara.ui.fragments.profile.SavedSearchesFragment
import ru.ralvara.ui.fragments.profile.ServiceViewFragment
import ru.ralvara.ui.fragments.profile.TicketViewFragment
import ru.ralvara.ui.fragments.reviews.ReviewsFragment
import ru.ralvara.ui.fragments.reviews.WriteReviewFragment
import ru.ralvara.ui.fragments.scheme.SchemeFragment
import ru.ralvara.ui.fragments.search.CategorySelectFragment
import ru.ralvara.ui.fragments.search.FiltersFragment
import ru.ralvara.ui.fragments.search.FiltersFragmentWithNewOrder
import ru.ralvara.ui.fragments.search.SearchFragment
import ru.ralvara.ui.fragments.search.SearchResultFragment
import ru.ralvara.ui.fragments.search.VenueSelectFragment
import ru.ralvara.ui.v2.fragments.FiltersComposeFragment
import ru.ralvara.workmanager.AuthNotificationWorker
import ru.ralvara.workmanager.DownloadQRWorker
import ru.ralvara.workmanager.DownloadServicesWorker
import ru.ralvara.workmanager.DownloadTicketWorker
import ru.ralvara.workmanager.GetWidgetSettingsWorker

/**
 * Has no modules of its own, so every object a target asks for must reach it through a provision
 * method of UiSubcomponent, which gets them from UiDependencies. Adding an injected field of a new
 * type to any target means exposing that type there, or the Dagger build fails.
 */
@Component(dependencies = [UiComponent.UiSubcomponent::class])
interface UiComponent {

  companion object {
    /**
     * Lets callers write UiComponent.holder to reach the single UiComponentHolder object and its
     * cached component.
     */
    val holder = UiComponentHolder
  }

  fun injectPdnSelectionFragment(target: PdnSelectionFragment)

  fun injectMainActivity(target: MainActivity)

  fun injectSplashActivity(target: SplashActivity)

  fun injectMainPageFragment(target: MainPageFragment)

  fun injectEventFragment(target: EventFragment)

  fun injectVenueFragment(target: VenueFragment)

  fun injectTicketsSelectionFragment(target: TicketsSelectionFragment)

  fun injectTicketCountMultiTariffFragment(target: TicketCountMultiTariffFragment)

  fun injectTicketCountSelectionDialog(target: TicketCountSelectionDialog)

  fun injectSchemeFragment(target: SchemeFragment)

  fun injectNewsFragment(target: NewsFragment)

  fun injectSectorDiscountCodeDialog(target: SectorDiscountCodeDialog)

  fun injectSectorSelectionFragment(target: SectorSelectionFragment)

  fun injectProfileFragment(target: ProfileFragment)

  fun injectRecommendationsFragment(target: RecommendationsFragment)

  fun injectSearchFragment(target: SearchFragment)

  fun injectSearchResultFragment(target: SearchResultFragment)

  fun injectSelectionsFragment(target: SelectionsFragment)

  fun injectSaveSearchDialog(target: SaveSearchDialog)

  fun injectSavedSearchesFragment(target: SavedSearchesFragment)

  fun injectSavedSearchResultFragment(target: SavedSearchResultFragment)

  fun injectFavoritesFragment(target: FavoritesFragment)

  fun injectFavoritesVenuesFragment(target: FavoritesVenuesFragment)

  fun injectCategorySelectFragment(target: CategorySelectFragment)

  fun injectVenueSelectFragment(target: VenueSelectFragment)

  fun injectMyDorrerixFragment(target: MyDorrerixFragment)

  fun injectMyDorrerixDetailsFragment(target: MyDorrerixDetailsFragment)

  fun injectRefundAuthFragment(target: RefundAuthFragment)

  fun injectRefundUnauthFragment(target: RefundUnauthFragment)

  fun injectRefundProductsListFragment(target: RefundProductsListFragment)

  fun injectRefundProductsDetailsFragment(target: RefundProductsDetailsFragment)

  fun injectContactsFragment(target: ContactsFragment)

  /**
   * Dagger matches on the parameter type, RefundConfirmationDialogFragment from app.dialogs, and
   * not on the method name, so the name can differ from the type with no effect.
   */
  fun injectRefundConfirmationDialog(target: RefundConfirmationDialogFragment)

  fun injectBonusDetailsFragment(target: BonusDetailsFragment)

  fun injectCitySelectFragment(target: CitySelectFragment)

  fun injectInitialCitySelectActivity(target: InitialCitySelectActivity)

  fun injectAboutAppFragment(target: AboutAppFragment)

  fun injectNewsListFragment(target: NewsListFragment)

  fun injectLoyaltyProgramFragment(target: LoyaltyProgramFragment)

  fun injectOrdersHistoryFragment(target: OrdersHistoryFragment)

  fun injectForYouFragment(target: ForYouFragment)

  fun injectTicketViewFragment(target: TicketViewFragment)

  fun injectQrcodeViewFragment(target: QrcodeViewFragment)

  fun injectOrderHistoryDetailsFragment(target: OrderHistoryDetailsFragment)

  fun injectServiceViewFragment(target: ServiceViewFragment)

  fun injectReferralProgramFragment(target: ReferralProgramFragment)

  fun injectFeedbackFragment(target: FeedbackFragment)

  fun injectBuyCertificatesFragment(target: BuyCertificatesFragment)

  fun injectMyCertificatesFragment(target: MyCertificatesFragment)

  fun injectAddCertificateFragment(target: AddCertificateFragment)

  fun injectCertificateTemplatesFragment(target: CertificateTemplatesFragment)

  fun injectSendCertificateDialog(target: SendCertificateDialog)

  fun injectCertificatePaymentFragment(target: CertificatePaymentFragment)

  fun injectAddCertificateDialog(target: AddCertificateDialog)

  fun injectOrderCertificateFragment(target: OrderCertificateFragment)

  fun injectOrderCertificateSuccessfulFragment(target: OrderCertificateSuccessfulFragment)

  fun injectPaymentFragment(target: PaymentFragment)

  /**
   * PaymentViewModel is an import alias, so the type injected here is checkout.OrderStatusStore.
   */
  fun injectPaymentViewModel(target: PaymentViewModel)

  fun injectOrderSuccessfulFragment(target: OrderSuccessfulFragment)

  fun injectEventDescriptionFragment(target: EventDescriptionFragment)

  fun injectShareFragment(target: ShareFragment)

  fun injectCategoriesActivity(target: CategoriesActivity)

  fun injectChooseCategoriesFragment(target: ChooseCategoriesFragment)

  fun injectChooseSubcategoriesFragment(target: ChooseSubcategoriesFragment)

  fun injectChooseCategoriesSuccessFragment(target: ChooseCategoriesSuccessFragment)

  fun injectAccessCodeDialog(target: AccessCodeDialog)

  fun injectVenueCalendarFragment(target: VenueCalendarFragment)

  fun injectReviewsFragment(target: ReviewsFragment)

  fun injectWriteReviewFragment(target: WriteReviewFragment)

  fun injectFiltersFragment(target: FiltersFragment)

  fun injectFiltersFragmentWithNewOrder(target: FiltersFragmentWithNewOrder)

  fun injectAppViewModel(target: AppViewModel)

  fun injectCaptchaActivity(target: CaptchaActivity)

  /**
   * ChangeCityPromtDialog and ChangeCityPromtDialog2 come from different packages and are separate
   * types, so each needs its own method, and one cannot be passed to the other's method.
   */
  fun injectChangeCityPromtDialog(target: ChangeCityPromtDialog)

  fun injectChangeCityPromtDialog2(target: ChangeCityPromtDialog2)

  /**
   * The workers below, like the application class and the push service further down, are injected
   * the same way as screens: an existing instance is handed to its method, because this component
   * constructs none of them.
   */
  fun injectGetWidgetSettingsWorker(target: GetWidgetSettingsWorker)

  fun injectDownloadServicesWorker(target: DownloadServicesWorker)

  fun injectDownloadTicketWorker(target: DownloadTicketWorker)

  fun injectDownloadQRWorker(target: DownloadQRWorker)

  fun injectAuthNotificationWorker(target: AuthNotificationWorker)

  fun injectSelectNavAppDialog(target: SelectNavAppDialog)

  fun injectCustomAmountDialogFragment(target: CustomAmountDialogFragment)

  fun injectPriceFilterDialogFragment(target: PriceFilterDialogFragment)

  fun injectFullscreenGalleryEventFragment(target: FullscreenGalleryEventFragment)

  fun injectTicketsPreorderFragment(target: TicketsPreorderFragment)

  fun injectRalvaraApp(target: RalvaraApp)

  fun injectCartComposeFragment(target: CartComposeFragment)

  fun injectFiltersComposeFragment(target: FiltersComposeFragment)

  fun injectPushService(target: PushService)

  /**
   * Each class listed here becomes a required builder setter, named after the type with a
   * lowercase first letter, as used in createComponent. build() throws IllegalStateException if
   * any of them is left unset.
   */
  @Component(
    dependencies = [
      BaseDependencies::class, PreferencesDependencies::class, ResourcesDependencies::class,
      DispatchersDependencies::class, AnalyticsDependencies::class, DatabaseDependencies::class,
      RouterDependencies::class, LocationDependencies::class, CityDependencies::class,
      ConfigDependencies::class, NotificationsDependencies::class, ImagesDependencies::class,
      FeaturesDependencies::class, DeeplinksDependencies::class, WorkersDependencies::class,
      ApiDependencies::class, NetworkDependencies::class, SessionDependencies::class,
      InterceptorsDependencies::class, ConnectivityDependencies::class, RetrofitDependencies::class,
      AuthInjector::class, LayoutComponent::class, FavoriteWorkerComponent::class, StoriesComponent2::class,
      ObtetecComponent2::class, RocketWorkerDispatcher::class, CoreComponent::class, FeatureComponent::class,
      Container::class,
    ],
  )
  /**
   * Declares nothing itself. It inherits the provision methods of UiDependencies, and Dagger
   * implements them from the objects handed to its builder, which is how bindings reach
   * UiComponent.
   */
  interface UiSubcomponent : UiDependencies

  /**
   * Holds the process-wide UiComponent. Reads go through component, while a direct createComponent
   * call builds a new pair that is not stored here.
   */
  object UiComponentHolder {
    /**
     * PUBLICATION lets several threads run createComponent at the same time when they race on the
     * first read. Only the first result is stored and returned to all of them, and the others are
     * dropped, so building must tolerate running more than once.
     */
    val lazyComponent: Lazy<UiComponent> = lazy(LazyThreadSafetyMode.PUBLICATION) {
      createComponent()
    }

    /**
     * The first access triggers the build, and later accesses return the stored instance. If
     * building throws, the exception reaches the caller and nothing is stored, so the next read
     * tries again.
     */
    val component: UiComponent
      get() = lazyComponent.value

    @JvmStatic
    fun createComponent(): UiComponent {
      // The app component fills fifteen dependency slots, so its type implements all fifteen
      // interfaces. AppComponent.holder.component is evaluated once per setter and again for
      // StoriesComponent2.init.
      val appHolder = AppComponent.holder
      // The API component fills the six slots from the session package, each an interface that
      // ApiComponent extends. Its own builder reads AppComponent.holder as well.
      val apiHolder = ApiComponent.holder

      // Collects all feature dependencies before building the UI component
      val uiSubcomponent = DaggerUiComponent_UiSubcomponent.builder()
        .baseDependencies(appHolder.component)
        .preferencesDependencies(appHolder.component)
        .resourcesDependencies(appHolder.component)
        .dispatchersDependencies(appHolder.component)
        .analyticsDependencies(appHolder.component)
        .databaseDependencies(appHolder.component)
        .routerDependencies(appHolder.component)
        .locationDependencies(appHolder.component)
        .cityDependencies(appHolder.component)
        .configDependencies(appHolder.component)
        .notificationsDependencies(appHolder.component)
        .imagesDependencies(appHolder.component)
        .featuresDependencies(appHolder.component)
        .deeplinksDependencies(appHolder.component)
        .workersDependencies(appHolder.component)
        .apiDependencies(apiHolder.component)
        .networkDependencies(apiHolder.component)
        .sessionDependencies(apiHolder.component)
        .interceptorsDependencies(apiHolder.component)
        .connectivityDependencies(apiHolder.component)
        .retrofitDependencies(apiHolder.component)
        .authInjector(AuthInjector.injector)
        .layoutComponent(LayoutComponent.component)
        .favoriteWorkerComponent(FavoriteWorkerComponent.getComponent())
        .storiesComponent2(StoriesComponent2.init(AppComponent.holder.component))
        .obtetecComponent2(ObtetecComponent2.get())
        .rocketWorkerDispatcher(RocketWorkerDispatcher.getInstance())
        .coreComponent(CoreComponent.holder.component)
        .featureComponent(FeatureComponent.holder.component)
        .container(Container.component)
        .build()

      // This is the second stage: the finished subcomponent is UiComponent's only dependency, and
      // its provision methods supply every inject method above.
      return DaggerUiComponent.builder()
        .uiSubcomponent(uiSubcomponent)
        .build()
    }
  }
}
