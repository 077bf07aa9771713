package app.di8

import androidx.lifecycle.ViewModelProvider
import banners.BannerController
import checkout.OrderStatusStore as PaymentViewModel
import dependencies.FragmentDependency
import feature.review.ReviewSubmitViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import quickfilters.QuickFilterDelegate
import reporting.TicketEventsReporter
import ru.ralvara.ui.fragments.profile.NavigationTrackerPort
import search.filter2.FilterResultController
import viewmodels.EventViewModel

/** The screen-side factories and helpers UiComponent.UiSubcomponent takes from no other dependency. */
interface FeatureComponent {
  fun getViewModelFactory(): ViewModelProvider.Factory
  fun getQuickFilterDelegate(): QuickFilterDelegate
  fun getNavigationTrackerPort(): NavigationTrackerPort
  fun getFragmentDependency(): FragmentDependency
  fun getFilterResultController(): FilterResultController
  fun getBannerController(): BannerController
  fun getTicketEventsReporter(): TicketEventsReporter
  fun getEventViewModelFactory(): EventViewModel.Factory
  fun getOrderStatusStoreFactory(): PaymentViewModel.OrderStatusStoreFactory
  fun getReviewSubmitViewModelFactory(): ReviewSubmitViewModel.Factory

  companion object {
    val holder = FeatureComponentHolder
  }

  /** Each getter resolves its type from the Koin graph that KoinBootstrap.start() loaded, on every call. */
  object FeatureComponentHolder : FeatureComponent, KoinComponent {
    val component: FeatureComponent get() = this

    override fun getViewModelFactory(): ViewModelProvider.Factory = get()
    override fun getQuickFilterDelegate(): QuickFilterDelegate = get()
    override fun getNavigationTrackerPort(): NavigationTrackerPort = get()
    override fun getFragmentDependency(): FragmentDependency = get()
    override fun getFilterResultController(): FilterResultController = get()
    override fun getBannerController(): BannerController = get()
    override fun getTicketEventsReporter(): TicketEventsReporter = get()
    override fun getEventViewModelFactory(): EventViewModel.Factory = get()
    override fun getOrderStatusStoreFactory(): PaymentViewModel.OrderStatusStoreFactory = get()
    override fun getReviewSubmitViewModelFactory(): ReviewSubmitViewModel.Factory = get()
  }
}
