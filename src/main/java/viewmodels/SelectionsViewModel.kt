package viewmodels

import androidx.lifecycle.viewModelScope
import apiresult.Result2
import app.category.SearchEventsUseCase
import app.checkout3.ItemListUpdater
import app.feed.items.ErrorItem
import app.feed.items.SearchFilterItem
import app.feed.items.toEventItem
import app.images.FavoritesManager
import app.mapper.toFavoriteObject
import app.orders.FiltersExperiment
import app.orders.KameleoonSource
import app.ralvara.settings.SessionStorage
import filters.FilterResultCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.toSharedFilter
import ui.base.BaseViewModel
import ui.base.DiffItem
import venues.toVenueItem

/**
 * Events of a selection (selectionId), of a category, or of the discounts, 30 a page, under the
 * user's filter. Loads report back through the PageLoaded / PageFailed wishes.
 */
class SelectionsViewModel(
    private val searchEventsUseCase: SearchEventsUseCase,
    private val itemListUpdater: ItemListUpdater,
    private val favoritesManager: FavoritesManager,
    private val kmpPrefs: SessionStorage,
    private val kameleoon: KameleoonSource,
) : BaseViewModel<SelectionsViewModel.State, SelectionsViewModel.SearchWish, SelectionsViewModel.SideEffect>() {

    data class State(
        val items: List<DiffItem> = emptyList(),
        val filter: FilterDTO = FilterDTO(),
        val isRefreshing: Boolean = false,
        val scrollToTop: Boolean = false,
        val filtersVariant: FiltersExperiment.Variant = FiltersExperiment.Variant.DEFAULT,
        val selectionId: Int? = null,
        val selectionTitle: String? = null,
    )

    sealed class SearchWish {
        /** selectionId -1 means no selection; promotedOnly asks for discounted events only. */
        class LoadEvents(
            val selectionId: Int,
            val category: SelectedCategory? = null,
            val loadEvents: Boolean = true,
            val promotedOnly: Boolean = false,
        ) : SearchWish()
        object LoadMore : SearchWish()
        object Refresh : SearchWish()
        object Retry : SearchWish()
        object LoadFavorites : SearchWish()
        object ScrolledToTop : SearchWish()
        class ApplyFilter(val filter: FilterDTO) : SearchWish()
        class ResetFilter(val filterId: FilterResultCard) : SearchWish()
        class ToggleEventFavorite(val event: EventDTO) : SearchWish()
        class ToggleVenueFavorite(val venue: VenueDTO) : SearchWish()
        class ShowCompanyInfo(val inn: String, val companyName: String, val token: String) : SearchWish()
        class PageLoaded(val items: List<DiffItem>, val firstPage: Boolean) : SearchWish()
        class PageFailed(val error: Throwable, val firstPage: Boolean) : SearchWish()
        class SetFiltersVariant(val variant: FiltersExperiment.Variant) : SearchWish()
    }

    sealed class SideEffect {
        /** A first page is loading: the screen restarts its paging. */
        object ShowLoading : SideEffect()
        /** Favourites need a signed-in user. */
        object ShowError : SideEffect()
        class ShowCompanyDetails(val token: String, val inn: String, val name: String) : SideEffect()
    }

    override val state = MutableStateFlow(State())

    private var page = 1
    private var hasMore = false
    private var promotedOnly = false
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            wishes.trySend(SearchWish.SetFiltersVariant(FiltersExperiment.Variant.fromValue(
                kameleoon.getPrefOrDefault(FiltersExperiment.key, FiltersExperiment.Variant.OLD.value))))
        }
    }

    override fun reduce(wish: SearchWish): State {
        val s = state.value
        return when (wish) {
            is SearchWish.LoadEvents -> {
                val next = s.copy(
                    selectionId = wish.selectionId.takeIf { it != -1 },
                    filter = wish.category?.let { s.filter.copy(category = it) } ?: s.filter,
                )
                if (!wish.loadEvents) return next
                promotedOnly = wish.promotedOnly
                loadFirstPage(next)
                next.copy(items = itemListUpdater.loadingItems())
            }

            SearchWish.Refresh -> {
                loadFirstPage(s)
                s.copy(isRefreshing = true)
            }

            SearchWish.Retry -> {
                // A failed first page is loaded again; otherwise the failed next page.
                if (s.items.any { it is ErrorItem }) {
                    loadFirstPage(s)
                    s.copy(items = itemListUpdater.loadingItems())
                } else {
                    load(s, firstPage = false)
                    s.copy(items = itemListUpdater.showLoading(s.items))
                }
            }

            SearchWish.LoadMore -> {
                if (!hasMore) return s
                page += 1
                load(s, firstPage = false)
                s.copy(items = itemListUpdater.showLoading(s.items))
            }

            is SearchWish.PageLoaded -> if (wish.firstPage) {
                s.copy(
                    items = listOf(SearchFilterItem(s.filter, s.filter.keyword)) + itemListUpdater.ensureNotEmpty(wish.items),
                    isRefreshing = false,
                    scrollToTop = true,
                )
            } else {
                s.copy(items = itemListUpdater.appendItems(wish.items, s.items))
            }

            is SearchWish.PageFailed -> if (wish.firstPage) {
                s.copy(items = itemListUpdater.errorItems(wish.error), isRefreshing = false)
            } else {
                s.copy(items = itemListUpdater.withError(s.items, wish.error))
            }

            is SearchWish.ApplyFilter -> s.copy(filter = wish.filter)

            is SearchWish.ResetFilter -> s.copy(
                filter = when (wish.filterId) {
                    FilterResultCard.QUERY -> s.filter.copy(keyword = "")
                    FilterResultCard.DATE -> s.filter.copy(date = null)
                    FilterResultCard.PRICE -> s.filter.copy(price = null)
                    FilterResultCard.DISCOUNT -> s.filter.copy(hasDiscount = null)
                    FilterResultCard.PUSHKIN_CARD -> s.filter.copy(isPushkin = null)
                    FilterResultCard.CATEGORY -> s.filter.copy(category = null)
                    FilterResultCard.VENUE -> s.filter.copy(venue = null)
                    FilterResultCard.NO_PASSPORT -> s.filter.copy(needPersonalData = null)
                }
            )

            is SearchWish.ToggleEventFavorite -> {
                if (!kmpPrefs.isUserLoggedIn()) {
                    sendEffect(SideEffect.ShowError)
                    return s
                }
                favoritesManager.toggleFavorite(wish.event)
                s.copy(items = s.items.map { favoritesManager.refreshEventItem(it) })
            }

            is SearchWish.ToggleVenueFavorite -> {
                if (!kmpPrefs.isUserLoggedIn()) {
                    sendEffect(SideEffect.ShowError)
                    return s
                }
                favoritesManager.toggleVenueFavorite(wish.venue.toFavoriteObject())
                s.copy(items = s.items.map { favoritesManager.refreshVenueItem(it) })
            }

            SearchWish.LoadFavorites -> s.copy(
                items = s.items.map { favoritesManager.refreshVenueItem(favoritesManager.refreshEventItem(it)) }
            )

            SearchWish.ScrolledToTop -> s.copy(scrollToTop = false)

            is SearchWish.ShowCompanyInfo -> {
                sendEffect(SideEffect.ShowCompanyDetails(wish.token, wish.inn, wish.companyName))
                s
            }

            is SearchWish.SetFiltersVariant -> s.copy(filtersVariant = wish.variant)
        }
    }

    private fun loadFirstPage(s: State) {
        page = 1
        sendEffect(SideEffect.ShowLoading)
        load(s, firstPage = true)
    }

    private fun load(s: State, firstPage: Boolean) {
        val loadPage = page
        val filter = s.filter.toSharedFilter().let { if (promotedOnly) it.copy(hasDiscount = true) else it }
        // A new load drops the one before it: a page of an earlier filter never lands over a later one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when (val result = searchEventsUseCase.search(loadPage, 30, filter, s.selectionId)) {
                is Result2.Success -> {
                    // With pagesCount 3, page 2 leaves more to load and page 3 does not.
                    hasMore = result.value.pagination.pagesCount > loadPage
                    val items = result.value.items.map { toItem(EventMappers.fromItem(it)) }
                    wishes.trySend(SearchWish.PageLoaded(items, firstPage))
                }
                is Result2.Failure -> wishes.trySend(SearchWish.PageFailed(result.error.cause, firstPage))
            }
        }
    }

    private fun toItem(event: EventDTO): DiffItem = if (event.type == EventType.VENUE) {
        EventMappers.toVenue(event).toVenueItem(favoritesManager.isInFavorites(event.id, type = EventType.VENUE))
    } else {
        event.toEventItem(favoritesManager.isInFavorites(event.id, event.slug, event.type))
    }
}
