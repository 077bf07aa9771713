/*
 * Drives a search screen: a query or filter change reloads the first page, scrolling appends later
 * pages, and every outcome is turned into a SearchWish that reduce folds into one immutable State.
 * Loads run in viewModelScope and report back by posting wishes through sendState or stateChannel,
 * so reduce stays the only place that builds a new State. The mutable page, canLoadMore and query
 * fields are shared between reduce and the loaders. page also decides whether a failure becomes a
 * full-screen ShowError or an inline LoadMoreError. Favorites and analytics are side effects
 * applied to loaded events.
 */
package checkout

import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics.EventItem as AnalyticsEventItem
import analytics2.ECommerceEventFactory
import app.category.GetSearchCategoriesUseCase
import app.category.SearchEventsUseCase
import app.checkout3.ItemListUpdater
import app.feed.items.EventItem
import app.feed.items.FilterListItem
import app.feed.items.SearchFilterItem
import app.feed.items.toEventItem
import app.format.CommonUtils
import app.format.UiText
import app.images.FavoritesManager
import app.orders.KameleoonSource
import app.search.SearchQueryDataSource
import app.qualafen.GetQualaFen
import apiresult.Result2
import apiresult.onFailure
import apiresult.onSuccess
import apiresult.runSafely
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.api.result.AuthResult
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.isAnyFilterApplied
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO
import ru.ralvara.core.domain.toSharedFilter

class SearchViewModel3(
    private val deleteSearchUseCase: SearchQueryDataSource,
    private val getSearchCategoriesUseCase: GetSearchCategoriesUseCase,
    private val getVenuesIxbeRiaUseCase: GetQualaFen,
    private val searchEventsUseCase: SearchEventsUseCase,
    private val searchResultItemsBuilder: ItemListUpdater,
    private val favoritesManager: FavoritesManager,
    private val analytics: Analytics,
    private val globalErrorHandler: CoroutineExceptionHandler,
    private val kameleoon: KameleoonSource
) : BaseViewModel<SearchViewModel3.State, SearchViewModel3.SearchWish, SearchViewModel3.SearchEvent>() {

    /**
     * The screen starts from State.empty, with no items, no filter, no error and a count of zero.
     */
    override val stateFlow = MutableStateFlow(State.empty)

    /**
     * Current result page, starting at 1; LoadNextPage increments it before requesting, and
     * loadFirstPage resets it.
     */
    private var page = 1
    /**
     * Set from the last response: an empty page stops further LoadNextPage requests until a
     * non-empty response sets it again.
     */
    private var canLoadMore = true
    /**
     * Last submitted query, kept outside State so that refreshes and next-page loads reuse it.
     */
    private var query = ""

    /**
     * Registered under CoroutineExceptionHandler.Key so that, when passed to launch, it acts as
     * that coroutine's exception handler; loadNextPage is the only launch here that receives it.
     */
    private val exceptionHandler = SearchExceptionHandler(
        CoroutineExceptionHandler.Key,
        this@SearchViewModel3
    )

    // Passes unauthorized errors on to the global handler and shows every failure in the list.
    private class SearchExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: SearchViewModel3
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (CommonUtils.isUnauthorizedError(exception)) viewModel.globalErrorHandler.handleException(context, exception)

            when {
                // page above 1 means the list already shows results, so the error is added to the
                // list rather than replacing the screen.
                viewModel.page > 1 -> viewModel.sendState(
                    SearchWish.LoadMoreError(
                        exception
                    )
                )

                else -> viewModel.sendState(
                    SearchWish.ShowError(
                        exception
                    )
                )
            }
        }
    }

    /**
     * Inputs to reduce; some come from the UI, others are posted back by the loaders when their
     * work finishes.
     */
    sealed class SearchWish {
        class QueryChanged(val query: String) : SearchWish()
        class FilterChanged(val filter: FilterDTO?) : SearchWish()
        class DeleteSearch(val page: Int) : SearchWish()
        class ShowError(val throwable: Throwable) : SearchWish()
        class ItemsLoaded(val newItems: List<DiffItem>) : SearchWish()
        class LoadMoreError(val throwable: Throwable) : SearchWish()
        class ItemsUpdated(val items: List<DiffItem>, val eventsCount: Int? = null) : SearchWish()
        class EventClicked(val event: EventDTO) : SearchWish()
        class FavoriteChanged(val favoriteId: Int, val isFavorite: Boolean) : SearchWish()
        object RefreshRequested : SearchWish()
        object FavoritesRequested : SearchWish()
        object LoadNextPage : SearchWish()
    }

    /**
     * One-off signals to the screen that are not kept in State.
     */
    sealed class SearchEvent {
        object Dismiss : SearchEvent()
        object Retry : SearchEvent()
    }

    data class State(
        val items: List<DiffItem> = emptyList(),
        val filterItems: List<DiffItem> = emptyList(),
        val eventsCount: Int = 0,
        val query: String = "",
        val filter: FilterDTO? = null,
        val error: Throwable? = null
    ) {
        companion object {
            val empty: State = State()
        }
    }

    /**
     * Toggles the favorite flag of the clicked event, sends a feature event with a fixed id, then
     * posts FavoriteChanged carrying the status read back from favoritesManager after the toggle.
     */
    private fun openEvent(dto: EventDTO) {
        favoritesManager.toggleFavorite(dto)
        viewModelScope.launch {
            kameleoon.sendFeatureEvent(350776)
        }
        stateChannel.trySend(
            SearchWish.FavoriteChanged(
                dto.id,
                favoritesManager.isFavorite(dto.id, dto.slug, dto.type)
            )
        )
    }

    /**
     * Builds the e-commerce item list from primary-type events only, indexed among those events.
     * The screen event instead covers every event, keyed by its position in the full list. For [A
     * primary, B other, C primary], the list holds A at 0 and C at 1, while the screen event maps
     * item0→A, item1→B and item2→C.
     */
    private fun reportSearchResults(list: List<EventDTO>) {
        val analyticsEventItems = list
            .filter { EventType.isPrimaryType(it.type) }
            .mapIndexed { index, eventDto ->
                AnalyticsEventItem(
                    eventDto.name.orEmpty(),
                    eventDto.id,
                    eventDto.eventDates?.from,
                    eventDto.eventDates?.to,
                    eventDto.venue?.name,
                    eventDto.price.min,
                    index
                )
            }
        this@SearchViewModel3.analytics.logEcommerce(
            ECommerceEventFactory.viewItemList(items = analyticsEventItems)
        )
        this@SearchViewModel3.analytics.logEvent(
            ECommerceEventFactory.buildScreenEvent(itemIds = list.mapIndexed { index, eventDto -> "item$index" to eventDto.id.toString() }
                .toMap())
        )
    }

    /**
     * Only EventItem entries survive the filter, so the FilterListItem header is dropped here and
     * re-added when reduce handles ItemsUpdated. With no eventsCount passed, the previous count is
     * kept.
     */
    private fun refreshFavorites() {
        stateChannel.trySend(
            SearchWish.ItemsUpdated(
                state.value
                    .items.toMutableList()
                    .filterIsInstance<EventItem>()
                    .map { favoritesManager.refreshEventItem(it) }
            )
        )
    }

    /**
     * Root categories are loaded first so that the stored filter's category can be resolved
     * against current data before the search runs.
     */
    private fun loadFirstPage(query: String, filter: FilterDTO?) {
        page = 1
        viewModelScope.launch {
            getSearchCategoriesUseCase
                .loadRootCategories()
                .run {
                    runSafely(this) { categories ->
                        val mappedCategory = filter
                            ?.category
                            ?.let { category ->
                                val storedCategories = when {
                                    // A subcategory is looked up only one level down, among the
                                    // children of every root category. If no category with that id
                                    // is found, mappedCategory is null and the filter sent below
                                    // loses its category.
                                    category.isSubcategory -> categories.flatMap { it.children }
                                    else -> categories
                                }

                                storedCategories
                                    .firstOrNull { it.id == category.id }
                                    ?.let {
                                        SelectedCategory(
                                            id = it.id,
                                            name = UiText.PlainText(it.name),
                                            isSubcategory = category.isSubcategory
                                        )
                                    }
                            }
                        val selectedVenue =
                            if (filter?.venue?.id != null) {
                                // Re-fetches the venue so the filter carries its current name and
                                // address; if the response has no id, the filter's own id is kept.
                                getVenuesIxbeRiaUseCase
                                    .loadQualaFen(filter.venue?.id!!)
                                    .run {
                                        // A venue lookup that is not a success throws, so no
                                        // search is made for that filter.
                                        if (this !is AuthResult.Success) error("venue ${filter.venue?.id} not loaded")
                                        body.venue.let {
                                            VenueFilterDTO(it.id ?: filter.venue.id, it.name, it.address.addressString)
                                        }
                                    }
                            } else null

                        // With a null filter this still posts FilterChanged(null).
                        filter?.copy(category = mappedCategory, venue = selectedVenue)
                            .let {
                                sendState(SearchWish.FilterChanged(it))
                            }

                        // Reset again because a LoadNextPage handled while categories were loading
                        // could have raised page.
                        page = 1
                        searchEventsUseCase
                            .search(page, 30, filter = filter?.toSharedFilter()?.copy(keyword = query))
                            .run {
                                // A failed search result is rethrown as its cause, so both the
                                // venue error and the search error leave this block by throwing.
                                if (this is Result2.Failure) throw error.cause
                                requireValue()
                            }
                    }
                }
                .onSuccess {
                    val events = it.items.map(EventMappers::fromItem)
                    val itemsToUpdate: List<EventItem> = events
                        .map {
                            it.toEventItem(
                                favorite = favoritesManager.isFavorite(it.id, it.slug, it.type)
                            )
                        }

                    // The true argument and ensureNotEmpty decide what an empty result shows; the
                    // list replaces the current items rather than appending to them.
                    val filterItems = searchResultItemsBuilder.ensureNotEmpty(itemsToUpdate, true)

                    // Paging continues only while a page returns events, so a first page with zero
                    // events blocks LoadNextPage.
                    setCanLoadMore(events.isNotEmpty())
                    if (events.isNotEmpty()) reportSearchResults(events)
                    sendState(
                        SearchWish.ItemsUpdated(
                            filterItems,
                            it.pagination.totalCount
                        )
                    )
                }
                .onFailure { error ->
                    when {
                        // page is read when the failure arrives, so it reflects any change made
                        // while the request was running.
                        page > 1 -> sendState(SearchWish.LoadMoreError(error.cause))
                        else -> sendState(SearchWish.ShowError(error.cause))
                    }
                }
        }
    }

    private fun loadNextPage(filter: FilterDTO?) {
        // Exceptions thrown in this coroutine reach SearchExceptionHandler, which takes the same
        // page-based choice between LoadMoreError and ShowError.
        viewModelScope.launch(exceptionHandler) {
            searchEventsUseCase
                .search(page, 30, filter = filter?.toSharedFilter()?.copy(keyword = query))
                .onSuccess {
                    val events = it.items.map(EventMappers::fromItem)
                    val responseItems: List<EventItem> = events
                        .map {
                            it.toEventItem(
                                favorite = favoritesManager.isFavorite(it.id, it.slug, it.type)
                            )
                        }

                    setCanLoadMore(events.isNotEmpty())
                    if (it.items.isNotEmpty()) reportSearchResults(events)
                    // ItemsLoaded appends these items to the current list in reduce; ItemsUpdated
                    // would replace them.
                    sendState(SearchWish.ItemsLoaded(responseItems))
                }
                .onFailure { error ->
                    when {
                        page > 1 -> sendState(SearchWish.LoadMoreError(error.cause))
                        else -> sendState(SearchWish.ShowError(error.cause))
                    }
                }
        }
    }

    /**
     * Returns the next State for each wish. Branches that start loads first launch the work, then
     * return a loading version of the state immediately.
     */
    override fun reduce(wish: SearchWish): State {
        val currentState = state.value
        return when (wish) {
            is SearchWish.FavoriteChanged ->
                currentState.copy(
                    items =
                        currentState
                            .items
                            .toMutableList()
                            .map {
                                favoritesManager
                                    .updateFavorite(it, wish.favoriteId, wish.isFavorite)
                            }
                )

            // Retries at the current page. Page 1 reloads everything behind loading placeholders.
            // Any later page re-requests that same page without incrementing: after page 3 fails,
            // a refresh asks for page 3 again, below the existing items.
            SearchWish.RefreshRequested -> {
                when (page) {
                    1 -> {
                        loadFirstPage(query, filter = currentState.filter)
                        currentState.copy(items = searchResultItemsBuilder.loadingItems(), error = null)
                    }

                    else -> {
                        loadNextPage(filter = currentState.filter)
                        currentState.copy(items = searchResultItemsBuilder.showLoading(currentState.items), error = null)
                    }
                }
            }

            is SearchWish.ShowError ->
                currentState.copy(
                    error = wish.throwable
                )

            is SearchWish.QueryChanged -> {
                // Stored before the load so that later refreshes and next pages search for the
                // same text.
                query = wish.query
                loadFirstPage(wish.query, filter = currentState.filter)
                currentState.copy(
                    items = searchResultItemsBuilder.loadingItems()
                )
            }

            is SearchWish.LoadMoreError -> {
                currentState.copy(
                    items = searchResultItemsBuilder.withError(currentState.items, wish.throwable)
                )
            }

            is SearchWish.ItemsLoaded -> {
                currentState.copy(
                    items = searchResultItemsBuilder.appendItems(wish.newItems, currentState.items)
                )
            }

            is SearchWish.FilterChanged -> {
                currentState.copy(filter = wish.filter)
            }

            is SearchWish.DeleteSearch -> {
                // A successful delete emits Retry to the screen; a failure is shown using the same
                // page rule as the loaders.
                viewModelScope.launch {
                    deleteSearchUseCase
                        .deleteSearch(wish.page)
                        .onSuccess {
                            sendEvent(SearchEvent.Retry)
                        }
                        .onFailure { error ->
                            when {
                                page > 1 -> sendState(SearchWish.LoadMoreError(error.cause))
                                else -> sendState(SearchWish.ShowError(error.cause))
                            }
                        }
                }
                currentState.copy(
                    items = searchResultItemsBuilder.loadingItems()
                )
            }

            is SearchWish.ItemsUpdated -> {
                // Dismiss goes out on every list replacement, including the favorites refresh.
                eventChannel.trySend(SearchEvent.Dismiss)
                // A search-filter chip appears only when a filter is applied or the query is
                // non-empty. Otherwise the header at index 0 still exists but wraps an empty list.
                val newItems: List<DiffItem> = if (isAnyFilterApplied(currentState.filter) || query.isNotEmpty()) {
                    listOf(
                        SearchFilterItem(currentState.filter ?: FilterDTO(), query)
                    )
                } else emptyList()

                // The filter row always goes on top of the result list.
                val itemsToUpdate: MutableList<DiffItem> = wish
                    .items
                    .toMutableList()
                    .apply {
                        add(0, FilterListItem(newItems))
                    }
                currentState
                    .copy(
                        items = itemsToUpdate,
                        filterItems = newItems,
                        eventsCount = wish.eventsCount ?: currentState.eventsCount
                    )
            }

            SearchWish.FavoritesRequested -> {
                refreshFavorites()
                currentState
            }

            SearchWish.LoadNextPage -> {
                when {
                    // When the last page came back empty, the wish is ignored and the state is
                    // returned unchanged.
                    this@SearchViewModel3.canLoadMore -> {
                        // Incremented before the request, so page already names the page being
                        // loaded; a failure leaves it there for RefreshRequested to retry.
                        this@SearchViewModel3.page += 1
                        loadNextPage(filter = currentState.filter)
                        currentState.copy(
                            items = searchResultItemsBuilder.showLoading(currentState.items)
                        )
                    }

                    else -> currentState
                }
            }

            is SearchWish.EventClicked -> {
                openEvent(wish.event)
                currentState
            }
        }
    }

    /**
     * Public, but inside this class only the two loaders call it, after each response.
     */
    fun setCanLoadMore(value: Boolean) {
        this@SearchViewModel3.canLoadMore = value
    }

    /**
     * Exposes the mutable flow itself, so callers can also write to it.
     */
    fun provideStateFlow(): MutableStateFlow<State> = stateFlow
}
