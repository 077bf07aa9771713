package app.di8

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.di2.Container
import app.di9.AppComponent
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
import feature.review.ActivityReviewsStore
import search.filter.FilterViewModel
import app.ralretra.SeatSelectionViewModel
import activity.BrataTecSource
import activity.EventIxbeRiaSource
import app.checkout3.ItemListUpdater
import app.order.status.PageFetcher
import app.order.status.PageLoader
import app.account.FlaggedFetcher
import checkout.PersonalDocumentsViewModel
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO

/** The screen-side factories and helpers UiComponent.UiSubcomponent takes from no other dependency. */
interface FeatureComponent {
  fun getViewModelFactory(): ViewModelProvider.Factory
  fun getFilterResultController(): FilterResultController
  fun getReviewSubmitViewModelFactory(): ReviewSubmitViewModel.Factory
  fun getActivityReviewsStoreFactory(): ActivityReviewsStore.Factory
  fun getFilterViewModel(): FilterViewModel
  fun getCheckoutViewModelFactory(): CheckoutViewModel.Factory
  fun getEventPageViewModelFactory(): EventPageViewModel.Factory
  fun getEventIxbeRiaStoreFactory(): EventIxbeRiaStore.Factory
  fun getSectorEventPageViewModelFactory(): checkout.EventPageViewModel.Factory
  fun getSeatSelectionViewModelFactory(): SeatSelectionViewModel.Factory
  fun getPersonalDocumentsViewModelFactory(): PersonalDocumentsViewModel.Factory
  fun getEventIxbeRiaSource(): EventIxbeRiaSource
  fun getBrataTecSource(): BrataTecSource
  fun getItemListUpdater(): ItemListUpdater
  fun getPageFetcher(): PageFetcher
  fun getPageLoader(): PageLoader
  fun getFlaggedFetcher(): FlaggedFetcher

  companion object {
    val holder = FeatureComponentHolder
  }

  /**
   * The filter controller is built from the app graph's analytics and scope and the container's Kameleoon source;
   * everything else, on every call, comes from the Koin graph that KoinBootstrap.start() loaded.
   */
  object FeatureComponentHolder : FeatureComponent, KoinComponent {
    val component: FeatureComponent get() = this

    override fun getViewModelFactory(): ViewModelProvider.Factory = get()
    override fun getFilterResultController(): FilterResultController = with(AppComponent.holder.component) {
      FilterResultController(getAnalytics(), Container.component.getStorage(), getStorageModule())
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
    override fun getSectorEventPageViewModelFactory(): checkout.EventPageViewModel.Factory = object : checkout.EventPageViewModel.Factory {
      override fun create(event: IxbeRiaDetailsDTO, openFrom: String) =
        checkout.EventPageViewModel(event, openFrom, get(), get(), get(), get(), get(), get(), get(), get())
    }
    override fun getSeatSelectionViewModelFactory(): SeatSelectionViewModel.Factory = object : SeatSelectionViewModel.Factory {
      override fun create(event: IxbeRiaDetailsDTO) =
        SeatSelectionViewModel(event, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(app.di10.QualifierNames.primary()), get())
    }
    override fun getPersonalDocumentsViewModelFactory(): PersonalDocumentsViewModel.Factory = object : PersonalDocumentsViewModel.Factory {
      override fun create(pdnList: List<OrderRestrictionsPersonalDocumentDTO>, initialDocumentId: Int?) =
        PersonalDocumentsViewModel(pdnList, initialDocumentId)
    }
    override fun getEventIxbeRiaSource(): EventIxbeRiaSource = get()
    override fun getBrataTecSource(): BrataTecSource = get()
    override fun getItemListUpdater(): ItemListUpdater = get()
    override fun getPageFetcher(): PageFetcher = get()
    override fun getPageLoader(): PageLoader = get()
    override fun getFlaggedFetcher(): FlaggedFetcher = get()
  }
}
