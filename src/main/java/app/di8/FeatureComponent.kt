package app.di8

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.di2.Container
import app.di9.AppComponent
import checkout.OrderStatusStore as PaymentViewModel
import feature.review.ReviewSubmitViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import search.filter2.FilterResultController
import app.events.EventIxbeRiaStore
import app.events.EventPageViewModel
import checkout.CheckoutViewModel
import checkout.EventDetailsViewModel as EventViewModel
import feature.review.ActivityReviewsStore
import search.filter.FilterViewModel

/** The screen-side factories and helpers UiComponent.UiSubcomponent takes from no other dependency. */
interface FeatureComponent {
  fun getViewModelFactory(): ViewModelProvider.Factory
  fun getFilterResultController(): FilterResultController
  fun getEventViewModelFactory(): EventViewModel.Factory
  fun getOrderStatusStoreFactory(): PaymentViewModel.OrderStatusStoreFactory
  fun getReviewSubmitViewModelFactory(): ReviewSubmitViewModel.Factory
  fun getActivityReviewsStoreFactory(): ActivityReviewsStore.Factory
  fun getFilterViewModel(): FilterViewModel
  fun getCheckoutViewModelFactory(): CheckoutViewModel.Factory
  fun getEventPageViewModelFactory(): EventPageViewModel.Factory
  fun getEventIxbeRiaStoreFactory(): EventIxbeRiaStore.Factory

  companion object {
    val holder = FeatureComponentHolder
  }

  /**
   * The order-status and review-submit factories build their view models with the app graph's analytics
   * and preferences, the filter controller with its analytics, scope and the container's Kameleoon source;
   * everything else, on every call, comes from the Koin graph that KoinBootstrap.start() loaded.
   */
  object FeatureComponentHolder : FeatureComponent, KoinComponent {
    val component: FeatureComponent get() = this

    override fun getViewModelFactory(): ViewModelProvider.Factory = get()
    override fun getFilterResultController(): FilterResultController = with(AppComponent.holder.component) {
      FilterResultController(getAnalytics(), Container.component.getStorage(), getStorageModule())
    }
    override fun getEventViewModelFactory(): EventViewModel.Factory = get()
    override fun getOrderStatusStoreFactory(): PaymentViewModel.OrderStatusStoreFactory =
      object : PaymentViewModel.OrderStatusStoreFactory {
        override fun create(orderId: Int?, orderNumber: String?) = with(AppComponent.holder.component) {
          PaymentViewModel(orderId, orderNumber, getAnalytics(), getAppPreferences(), get(), get())
        }
      }
    override fun getReviewSubmitViewModelFactory(): ReviewSubmitViewModel.Factory = object : ReviewSubmitViewModel.Factory {
      override fun create(
        activityId: Int, activityName: String, posterAlt: String?, posterUrl: String, draftText: String?,
        draftRating: Int, savedStateHandle: SavedStateHandle,
      ) = ReviewSubmitViewModel(activityId, activityName, posterAlt, posterUrl, draftText, draftRating, savedStateHandle, get())
    }
    override fun getActivityReviewsStoreFactory(): ActivityReviewsStore.Factory = object : ActivityReviewsStore.Factory {
      override fun create(activityId: Int) = ActivityReviewsStore(activityId, get())
    }
    override fun getFilterViewModel(): FilterViewModel = FilterViewModel(get(), get(), get(), get(), get())
    override fun getCheckoutViewModelFactory(): CheckoutViewModel.Factory = CheckoutViewModel.Factory { event, tickets, bonuses, agreements, sectors ->
      CheckoutViewModel(event, tickets, bonuses, agreements, sectors, get(), get(), get(), get(), get(), get(), get(), get())
    }
    override fun getEventPageViewModelFactory(): EventPageViewModel.Factory = object : EventPageViewModel.Factory {
      override fun create(eventType: EventType) = EventPageViewModel(
        eventType, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
      )
    }
    override fun getEventIxbeRiaStoreFactory(): EventIxbeRiaStore.Factory = object : EventIxbeRiaStore.Factory {
      override fun create(event: IxbeRiaDetailsDTO, filter: FilterDTO?) = EventIxbeRiaStore(event, filter, get(), get(), get())
    }
  }
}
