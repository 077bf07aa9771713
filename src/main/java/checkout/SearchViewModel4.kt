/*
 * Runs a search screen. A query or filter change starts a coroutine that builds a block of up to
 * ten recommended events and then fetches the first page of 30 results. Results come back as
 * wishes, and reduce folds them into an immutable State holding the list items. Background jobs
 * report through wishes or sendState instead of writing stateFlow themselves. Pagination (page,
 * hasMore), the recommendation blocks and the saved-search id sit in mutable fields shared by
 * reduce and those coroutines. Experiment values read in init choose between two list layouts
 * through isNewDesign, and favorites, saved searches and analytics are handled alongside the list.
 */
package checkout

import analytics.Analytics
import analytics.EventItem as AnalyticsItem
import androidx.lifecycle.viewModelScope
import apiresult.Result2
import app.category.SearchEventsUseCase
import app.checkout3.ItemListUpdater
import app.event.ui.NewEventRecommendationItem
import app.event.ui.RandomIdItem
import app.event.ui.TwoEventsItem
import app.event.ui.withFavoriteState
import app.event.ui.toEventItem as toRecommendationItem
import app.event.ui.toEventItemsWithFavorites
import app.event.ui.updateFavoriteById
import app.feed.items.ErrorItem3
import app.feed.items.EventItem
import app.feed.items.ItemListItem
import app.feed.items.SearchFilterItem
import app.feed.items.toEventItem
import app.feed.items.searchEventToItem
import app.images.FavoritesManager
import app.mapper.SearchEventTypeMapper
import app.mapper.toFavoriteObject
import app.orders.FiltersExperiment
import app.orders.KameleoonExperiment
import app.orders.KameleoonSource
import app.orders.NewFiltersExperiment
import app.orders.SaveButtonExperiment
import filters.FilterResultCard as FilterType
import sorting.SortingType as SortType
import preferences.AppPreferences
import galvenor.GalvenorRecommendations
import app.search.GetSavedSearchesUseCase
import app.search.SearchQueryDataSource
import app.ralvara.settings.SessionStorage
import venues.VenueListItem as VenueItem
import venues.toVenueItem
import content.layout.GetAdvertObjectsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import analytics2.ECommerceEventFactory
import app.analytics4.SearchAnalytics.INSTANCE as SearchAnalytics
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.parseFilterUri
import ru.ralvara.core.domain.toSharedFilter
import ru.ralvara.core.domain.toQueryString as toSavedSearchFilter
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState

/**
 * Takes SearchWish values, reduces each one to a new State, and emits one-shot SearchEffect values
 * such as the authorization prompt or the hint.
 */
class SearchViewModel4(
    private val searchResultItemsBuilder: ItemListUpdater,
    private val favoritesManager: FavoritesManager,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val getAdvertObjectsUseCase: GetAdvertObjectsUseCase,
    private val analytics: Analytics,
    private val searchEventsUseCase: SearchEventsUseCase,
    private val getSavedSearchesUseCase: GetSavedSearchesUseCase,
    private val deleteSearchUseCase: SearchQueryDataSource,
    private val kameleoon: KameleoonSource,
    private val galvenorRecommendations: GalvenorRecommendations,
) : BaseViewModel<SearchViewModel4.State, SearchViewModel4.SearchWish, SearchViewModel4.SearchEffect>() {

    /**
     * Starts from State.initial, which has no filter, so a QueryChanged that arrives before any
     * ApplyFilter searches with a null filter.
     */
    override val stateFlow: MutableStateFlow<State> = MutableStateFlow(State.initial)

    /**
     * Holds the last query sent to search. QueryChanged compares against it to skip repeats, and
     * ApplyFilter copies it into the filter keyword.
     */
    var query: String = ""
        private set
    /**
     * The 1-based page of the latest request. search resets it to 1, and LoadNextPage increments
     * it before launching loadNextPage, which reads it when its coroutine runs.
     */
    private var page: Int = 1
    /**
     * Recomputed as pagesCount > page after each successful load. For example, pagesCount 3 with
     * page 3 gives false, and from then on LoadNextPage does nothing.
     */
    private var hasMore: Boolean = true
    /**
     * Replaced by the stored experiment value once the first init coroutine runs. Until then it
     * stays DEFAULT, so wishes handled earlier see isNewDesign as false unless DEFAULT matches
     * NEW.
     */
    private var filtersVariant: KameleoonExperiment.ExperimentVariant = KameleoonExperiment.ExperimentVariant.DEFAULT

    /**
     * Recommendation block for the legacy layout. Each search rebuilds it, and reduce inserts it
     * after every chunk of ten items. It is null when no recommendations came back, and then
     * nothing is inserted.
     */
    private var legacyItems: ItemListItem? = null
    /**
     * Recommendation block for the new layout, used in the same way as legacyItems.
     */
    private var newDesignItems: NewEventRecommendationItem? = null
    /**
     * Id of the stored search whose filter equals the current one, set by checkSearchSaved.
     * deleteSavedSearch does nothing while it is null.
     */
    private var savedSearchId: Int? = null
    /**
     * Cancelled when a new search starts, so results from an older search can't land after newer
     * ones.
     */
    private var searchJob: Job? = null
    /**
     * Cancelled together with searchJob by search. loadNextPage overwrites it without cancelling
     * the previous job.
     */
    private var nextPageJob: Job? = null

    /**
     * Reads four experiment values in separate coroutines, each falling back to OLD when nothing
     * is stored. Only the first writes a field directly; the other three send wishes, so their
     * values reach State through reduce.
     */
    init {
        viewModelScope.launch {
            val key = KameleoonExperiment.key
            filtersVariant = KameleoonExperiment.ExperimentVariant.fromValue(
                kameleoon.getPrefOrDefault(key, KameleoonExperiment.ExperimentVariant.OLD.value))
        }
        viewModelScope.launch {
            val key = SaveButtonExperiment.key
            wishes.trySend(SearchWish.SetSaveButtonVariant(
                SaveButtonExperiment.Variant.fromValue(
                    kameleoon.getPrefOrDefault(key, SaveButtonExperiment.Variant.OLD.value))))
        }
        viewModelScope.launch {
            val key = FiltersExperiment.key
            wishes.trySend(SearchWish.SetNewFiltersVariant(
                FiltersExperiment.Variant.fromValue(
                    kameleoon.getPrefOrDefault(key, FiltersExperiment.Variant.OLD.value))))
        }
        viewModelScope.launch {
            val key = NewFiltersExperiment.key
            wishes.trySend(SearchWish.SetNewFiltersDesign(
                NewFiltersExperiment.Variant.fromValue(
                    kameleoon.getPrefOrDefault(key, NewFiltersExperiment.Variant.OLD.value))))
        }
    }

    /**
     * Called for each wish and returns the next State. Some branches also launch jobs or send
     * effects. Wishes sent from inside a branch are handled on a later pass, after this state is
     * returned.
     */
    override fun reduce(wish: SearchWish): State {
        val currentState = state.value
        var newState = currentState

        when (wish) {
            is SearchWish.QueryChanged -> {
                // fromUser forces a new search even when the text is unchanged, for example when
                // the same query is resubmitted. Otherwise identical text is ignored.
                if (wish.query != query || wish.fromUser) {
                    query = wish.query
                    // Keeps the filter keyword in step with the query. A null filter stays null.
                    val filter = currentState.filter?.copy(keyword = query)
                    search(query, filter)
                    // Shows placeholders right away: three RandomIdItem skeletons in the new
                    // layout, or the builder's loading items in the old one. They are replaced
                    // when ItemsLoaded arrives.
                    newState = currentState.copy(
                        items = if (isNewDesign)
                            ArrayList<DiffItem>(3).apply { repeat(3) { add(RandomIdItem()) } }
                        else
                            searchResultItemsBuilder.loadingItems(),
                        filter = filter,
                    )
                }
            }

            is SearchWish.ItemsLoaded -> {
                // The filter header takes the first slot, so it counts toward the first chunk.
                // With 25 results the list has 26 items, split into chunks of 10, 10 and 6. Each
                // chunk, the short last one included, gets the current recommendation block after
                // it, so the block appears three times.
                effects.trySend(SearchEffect.ItemsUpdated)
                // A recommendations block is appended after every 10 items
                val items = (listOf<DiffItem>(SearchFilterItem(currentState.filter ?: FilterDTO(), "")) + wish.items)
                    .chunked(10)
                    .map { chunk ->
                        if (isNewDesign) newDesignItems?.let { chunk + it } ?: chunk
                        else legacyItems?.let { chunk + it } ?: chunk
                    }
                    .flatten()
                // Only fresh result sets are tracked and clear the error. SetNewFiltersVariant
                // resends items with resetPagination false, so the list is rebuilt without logging
                // a search.
                if (wish.resetPagination) {
                    trackSearch(currentState.copy(eventsCount = wish.count ?: currentState.eventsCount))
                }
                // A null count keeps the previous eventsCount. This is why the resend from
                // SetNewFiltersVariant, which has no count, leaves the total unchanged.
                newState = currentState.copy(
                    items = items,
                    eventsCount = wish.count ?: currentState.eventsCount,
                    error = if (wish.resetPagination) null else currentState.error,
                )
            }

            is SearchWish.LoadNextPage -> {
                // When hasMore is false the wish is ignored entirely, and no loading indicator is
                // added.
                if (hasMore) {
                    // Incremented here, before the coroutine starts, so loadNextPage requests the
                    // following page.
                    page += 1
                    loadNextPage(currentState.filter)
                    newState = currentState.copy(
                        items = if (isNewDesign) currentState.items + RandomIdItem()
                        else searchResultItemsBuilder.showLoading(currentState.items)
                    )
                }
            }

            is SearchWish.ShowFirstPageError -> {
                // A first-page failure is kept in State.error. The items, still placeholders at
                // that point, are left as they are.
                newState = currentState.copy(error = wish.throwable)
            }

            is SearchWish.ShowPageError -> {
                // In the new layout, any skeleton or earlier error row is removed first, so only
                // one ErrorItem3 ever sits at the end of the list.
                val itemsWithError = if (isNewDesign) {
                    currentState.items.toMutableList().apply {
                        removeIf { it is RandomIdItem || it is ErrorItem3 }
                        add(ErrorItem3(wish.throwable))
                    }
                } else {
                    searchResultItemsBuilder.withError(currentState.items, wish.throwable)
                }
                newState = currentState.copy(items = itemsWithError)
            }

            is SearchWish.ReplaceItems -> {
                // Adds the next page to the end of the list. Chunk counting restarts with each
                // page, so a page of 30 items gets three more recommendation blocks and no filter
                // header.
                val newItems = wish.newItems
                    .chunked(10)
                    .map { chunk ->
                        if (isNewDesign) newDesignItems?.let { chunk + it } ?: chunk
                        else legacyItems?.let { chunk + it } ?: chunk
                    }
                    .flatten()
                val mergedItems = if (isNewDesign) {
                    currentState.items.toMutableList().apply {
                        removeIf { it is RandomIdItem }
                        addAll(newItems)
                    }
                } else {
                    searchResultItemsBuilder.appendItems(newItems, currentState.items)
                }
                newState = currentState.copy(items = mergedItems)
            }

            is SearchWish.Refresh -> {
                // Retries at the level of the last request: on page 1 it reruns the full search,
                // and on later pages it refetches the current page. State.error is cleared in both
                // cases.
                val items = if (page == 1) {
                    search(query, currentState.filter)
                    if (isNewDesign)
                        ArrayList<DiffItem>(3).apply { repeat(3) { add(RandomIdItem()) } }
                    else
                        searchResultItemsBuilder.loadingItems()
                } else {
                    loadNextPage(currentState.filter)
                    if (isNewDesign)
                        currentState.items.toMutableList().apply {
                            // The old error row is removed before the skeleton is added, so a
                            // retry never shows both.
                            removeIf { it is ErrorItem3 }
                            add(RandomIdItem())
                        }
                    else
                        searchResultItemsBuilder.showLoading(currentState.items)
                }
                newState = currentState.copy(items = items, error = null)
            }

            is SearchWish.ResetFilter -> {
                // Clears one filter field. CATEGORY also drops the selected parent category, and
                // any other filter id changes nothing. A null filter stays null, and no search is
                // started here.
                var newFilter = currentState.filter
                var newCategory: SelectedCategory? = currentState.selectedParentCategory
                when (wish.filterId) {
                    FilterType.DATE -> newFilter = currentState.filter?.copy(date = null)
                    FilterType.CATEGORY -> {
                        newFilter = currentState.filter?.copy(category = null)
                        newCategory = null
                    }
                    FilterType.VENUE -> newFilter = currentState.filter?.copy(venue = null)
                    FilterType.PRICE -> newFilter = currentState.filter?.copy(price = null)
                    FilterType.DISCOUNT -> newFilter = currentState.filter?.copy(hasDiscount = null)
                    FilterType.PUSHKIN_CARD -> newFilter = currentState.filter?.copy(isPushkin = null)
                    FilterType.NO_PASSPORT -> newFilter = currentState.filter?.copy(needPersonalData = null)
                    else -> { /* NO-OP */ }
                }
                // Rechecks the saved-search flag against the stored searches. It runs in its own
                // coroutine and only when the user is logged in.
                checkSearchSaved()
                newState = currentState.copy(filter = newFilter, selectedParentCategory = newCategory)
            }

            is SearchWish.ApplyFilter -> {
                // Keeps newOrderEnabled from the current filter and replaces the keyword with the
                // current query. A null incoming filter becomes a blank FilterDTO that still
                // carries the flag. No search is launched here.
                val isNewOrderEnabled = currentState.filter?.newOrderEnabled ?: false
                newState = currentState.copy(
                    filter = wish.filter?.copy(keyword = query, newOrderEnabled = isNewOrderEnabled)
                        ?: FilterDTO(newOrderEnabled = isNewOrderEnabled),
                    selectedParentCategory = wish.category,
                )
            }

            is SearchWish.SetSortType -> {
                // With a null filter the sort type is not kept, because the copy yields null.
                checkSearchSaved()
                newState = currentState.copy(
                    filter = currentState.filter?.copy(sort = wish.type.value)
                )
            }

            is SearchWish.SetFavoriteEventState -> {
                // Updates favorite flags by item type. For an ItemListItem, each child is updated
                // through favoritesManager, and only results that are EventItem are kept in the
                // rebuilt list.
                newState = currentState.copy(items = currentState.items.toMutableList().map { item ->
                    when (item) {
                        is ItemListItem -> ItemListItem(item.items.filterIsInstance<DiffItem>().map {
                            favoritesManager.updateFavorite(it, wish.id, wish.favorite)
                        }.filterIsInstance<EventItem>())
                        is VenueItem -> favoritesManager.updateVenueItem(item, wish.id, wish.favorite)
                        is TwoEventsItem -> item.updateFavoriteById(wish.id, wish.favorite)
                        is NewEventRecommendationItem -> item.withItems(item.items.map { eventItem ->
                            if (eventItem.id == wish.id) eventItem.copy(isFavorite = wish.favorite) else eventItem
                        })
                        else -> favoritesManager.updateFavorite(item, wish.id, wish.favorite)
                    }
                })
            }

            is SearchWish.SetVenueFavoriteState -> {
                // Passes every item to updateVenueItem, leaving it to favoritesManager to change
                // only the matching venue.
                newState = currentState.copy(items = currentState.items.toMutableList().map { item ->
                    favoritesManager.updateVenueItem(item, wish.id, wish.favorite)
                })
            }

            is SearchWish.RefreshFavorites -> {
                // Rereads every item's favorite flag from favoritesManager, for example after
                // favorites changed elsewhere.
                newState = currentState.copy(items = state.value.items.toMutableList().map { item ->
                    when (item) {
                        is VenueItem -> favoritesManager.refreshVenueItem(item)
                        is TwoEventsItem -> item.withFavoriteState(favoritesManager::isFavorite)
                        is NewEventRecommendationItem -> item.withItems(item.items.map { eventItem ->
                            eventItem.copy(isFavorite = favoritesManager.isFavorite(
                                eventItem.id, EventMappers.resolveSlug(eventItem.eventDTO), eventItem.type))
                        })
                        else -> favoritesManager.refreshEventItem(item)
                    }
                })
            }

            is SearchWish.FavoriteEvent -> {
                // A user who is not logged in gets the authorization effect, and nothing is
                // toggled.
                if (kmpPrefs.isUserLoggedIn()) {
                    toggleEventFavorite(wish.event)
                } else {
                    effects.trySend(SearchEffect.ShowAuthorization)
                }
            }

            is SearchWish.FavoriteVenue -> {
                if (kmpPrefs.isUserLoggedIn()) {
                    toggleVenueFavorite(wish.venue)
                } else {
                    effects.trySend(SearchEffect.ShowAuthorization)
                }
            }

            is SearchWish.HintRequested -> {
                // Shows the hint only while the fast-filter showcase is not marked complete.
                // reduce itself never marks it complete.
                if (!appPrefs.isShowcaseFastFilterCompleted()) {
                    effects.trySend(SearchEffect.ShowHint)
                }
            }

            is SearchWish.SetSaveButtonVariant -> {
                newState = currentState.copy(saveButtonVariant = wish.variant)
            }

            is SearchWish.SubmitQuery -> {
                // Starts no search. It only refreshes the saved-search flag, and the wish's query
                // is not read.
                checkSearchSaved()
            }

            is SearchWish.SetSearchSaved -> {
                newState = currentState.copy(isSearchSaved = wish.saved)
            }

            is SearchWish.DeleteSavedSearch -> {
                deleteSavedSearch()
            }

            is SearchWish.SetNewFiltersVariant -> {
                // Resends the current items without the filter header as ItemsLoaded. On that pass
                // the header is rebuilt from the filter updated below, and resetPagination false
                // keeps the pass from being tracked.
                wishes.trySend(SearchWish.ItemsLoaded(
                    currentState.items.filter { it !is SearchFilterItem },
                    resetPagination = false,
                ))
                // Only the NEW variant enables the new order. A null filter becomes a fresh
                // FilterDTO carrying that flag.
                val newOrderEnabled = wish.variant == FiltersExperiment.Variant.NEW
                newState = currentState.copy(
                    filter = currentState.filter?.copy(newOrderEnabled = newOrderEnabled)
                        ?: FilterDTO(newOrderEnabled = newOrderEnabled)
                )
            }

            is SearchWish.SetNewFiltersDesign -> {
                newState = currentState.copy(newFiltersDesignVariants = wish.variant)
            }
        }
        // If no branch assigned newState, the current state is returned unchanged.
        return newState
    }

    /**
     * Loads page 1. It resolves recommendation ids, looks them up as advert objects, stores up to
     * ten as the recommendation block, then fetches 30 results and reports them as a wish.
     */
    private fun search(query: String, filter: FilterDTO?) {
        // A newer search (a changed query or filter) replaces one still running, whose answer
        // would otherwise overwrite the newer results when it came last.
        searchJob?.cancel()
        nextPageJob?.cancel()
        searchJob = viewModelScope.launch {
            page = 1
            // With no current city the domain is an empty string, and it is still passed to every
            // recommendation call.
            val domain = kmpPrefs.currentCity()?.domain ?: ""
            val categoryId = filter?.category?.let { it.id.toString() }
            // Category recommendations first, then personal ones, then popular ones as a fallback
            val recommendations = if (categoryId != null) {
                galvenorRecommendations.getCategoryRecommendations(domain, categoryId)
                    .ifEmpty { galvenorRecommendations.getPersonalRecommendations(domain) }
                    .ifEmpty { galvenorRecommendations.getPopularRecommendations(domain) }
            } else {
                galvenorRecommendations.getPersonalRecommendations(domain)
                    .ifEmpty { galvenorRecommendations.getPopularRecommendations(domain) }
            }

            // A failed lookup produces an empty list, so the block below becomes null and no
            // recommendations are inserted.
            val advertResult = getAdvertObjectsUseCase.searchItems(recommendations.map { it.toString() })
            val advertEvents = when (advertResult) {
                is Result2.Success -> advertResult.data
                is Result2.Failure -> {
                    advertResult.error.cause
                    emptyList()
                }
            }
            // The block is stored before the search request runs, so the ItemsLoaded sent below
            // already finds it when reduce chunks the list.
            if (isNewDesign) {
                val items = advertEvents.take(10).map { event ->
                    EventMappers.fromSearchEvent(event).toRecommendationItem(
                        isFavorite = favoritesManager.isFavorite(
                            event.id,
                            event.slug.takeIf { it.isNotEmpty() },
                            event.type?.let { SearchEventTypeMapper.toEventType(it) },
                        )
                    )
                }
                newDesignItems = if (items.isNotEmpty()) NewEventRecommendationItem(items) else null
            } else {
                val items = advertEvents.take(10).map { event ->
                    event.searchEventToItem(
                        favoritesManager.isFavorite(
                            event.id,
                            event.slug.takeIf { it.isNotEmpty() },
                            event.type?.let { SearchEventTypeMapper.toEventType(it) },
                        )
                    )
                }
                legacyItems = if (items.isNotEmpty()) ItemListItem(items) else null
            }

            // Always requests 30 items per page. loadNextPage uses the same page size.
            val result = searchEventsUseCase.execute(page, 30, filter?.toSharedFilter())
            if (result is Result2.Success) {
                val search = result.data
                val events = search.items.map(EventMappers::fromItem)
                val items: List<DiffItem> = if (isNewDesign) {
                    events.toEventItemsWithFavorites(isInFavorites = favoritesManager::isFavorite)
                } else {
                    // In the legacy layout, results of type VENUE become venue items and all
                    // others become event items, each with its favorite flag.
                    events.map { event ->
                        if (event.type == EventType.VENUE) {
                            EventMappers.toVenue(event).toVenueItem(favoritesManager.isInFavorites(event.id, type = event.type))
                        } else {
                            event.toEventItem(
                                favoritesManager.isFavorite(event.id, EventMappers.resolveSlug(event), event.type))
                        }
                    }
                }
                // ensureNotEmpty is applied only to the first page; loadNextPage sends its items
                // without it.
                val resultItems = searchResultItemsBuilder.ensureNotEmpty(items)
                hasMore = search.pagination.pagesCount > page
                if (events.isNotEmpty()) {
                    trackSearchResults(events)
                }
                // totalCount becomes State.eventsCount in the ItemsLoaded branch.
                wishes.trySend(SearchWish.ItemsLoaded(resultItems, search.pagination.totalCount))
            }
            if (result is Result2.Failure) {
                val error = result.error
                // page is normally 1 here because this job reset it. It is higher only if a
                // LoadNextPage ran in the meantime, and then the failure is shown as a row in the
                // list.
                if (page < 2) {
                    wishes.trySend(SearchWish.ShowFirstPageError(error.cause))
                } else {
                    wishes.trySend(SearchWish.ShowPageError(error.cause))
                }
            }
        }
    }

    /**
     * Fetches the page set by LoadNextPage and maps it the same way as search. Success appends
     * through ReplaceItems, and any failure becomes ShowPageError.
     */
    private fun loadNextPage(filter: FilterDTO?) {
        nextPageJob = viewModelScope.launch {
            val result = searchEventsUseCase.execute(page, 30, filter?.toSharedFilter())
            if (result is Result2.Success) {
                val search = result.data
                val events = search.items.map(EventMappers::fromItem)
                val items: List<DiffItem> = if (isNewDesign) {
                    events.toEventItemsWithFavorites(isInFavorites = favoritesManager::isFavorite)
                } else {
                    events.map { event ->
                        if (event.type == EventType.VENUE) {
                            EventMappers.toVenue(event).toVenueItem(favoritesManager.isInFavorites(event.id, type = event.type))
                        } else {
                            event.toEventItem(
                                favoritesManager.isFavorite(event.id, EventMappers.resolveSlug(event), event.type))
                        }
                    }
                }
                hasMore = search.pagination.pagesCount > page
                if (events.isNotEmpty()) {
                    trackSearchResults(events)
                }
                wishes.trySend(SearchWish.ReplaceItems(items))
            }
            if (result is Result2.Failure) {
                wishes.trySend(SearchWish.ShowPageError(result.error.cause))
            }
        }
    }

    /**
     * Treats the variant as new either by enum identity or by equal raw value.
     */
    private val isNewDesign: Boolean
        get() = filtersVariant == KameleoonExperiment.ExperimentVariant.NEW ||
            filtersVariant.value == KameleoonExperiment.ExperimentVariant.NEW.value

    /**
     * Toggles first and then reads the flag back from favoritesManager, so the state shows the
     * manager's result instead of assuming the flip succeeded.
     */
    private fun toggleEventFavorite(event: EventDTO) {
        favoritesManager.toggleFavorite(event)
        viewModelScope.launch {
            kameleoon.sendFeatureEvent(350776)
        }
        wishes.trySend(SearchWish.SetFavoriteEventState(
            id = event.id,
            favorite = favoritesManager.isFavorite(event.id, EventMappers.resolveSlug(event), event.type),
        ))
    }

    /**
     * The venue id goes into the wish from the favorite object, while the flag is read using
     * venue.id with type VENUE.
     */
    private fun toggleVenueFavorite(venue: VenueDTO) {
        venue.toFavoriteObject().let { favoriteObject ->
            favoritesManager.toggleVenueFavorite(favoriteObject)
            wishes.trySend(SearchWish.SetVenueFavoriteState(
                id = favoriteObject.id,
                favorite = favoritesManager.isInFavorites(venue.id, type = EventType.VENUE),
            ))
        }
    }

    /**
     * Logs two analytics events. The ecommerce list keeps only primary-type events, indexed by
     * their position after filtering. The params map uses all events in order. For events A, B and
     * C where only A and C are primary, the list gets A at 0 and C at 1, and the params hold
     * item0, item1 and item2.
     */
    private fun trackSearchResults(events: List<EventDTO>) {
        val items = ArrayList<AnalyticsItem>()
        events.filter { EventType.isPrimaryType(it.type) }.mapIndexed { index, event ->
            items.add(AnalyticsItem(
                event.name ?: "",
                event.id,
                event.eventDates?.from,
                event.eventDates?.to,
                event.venue?.name,
                event.price.min,
                index,
            ))
        }
        analytics.logEcommerce(ECommerceEventFactory.viewItemList(items = items))
        val params = LinkedHashMap<String, String>()
        events.forEachIndexed { index, event ->
            params["item$index"] = event.id.toString()
        }
        analytics.logEvent(ECommerceEventFactory.buildScreenEvent(itemIds = params))
    }

    /**
     * Compares the current filter's query string with each saved query after parsing it back into
     * a filter. The first match sets savedSearchId and the flag. If the user is logged out, the
     * filter is null or the fetch fails, the flag is left unchanged.
     */
    fun checkSearchSaved() {
        if (kmpPrefs.isUserLoggedIn()) {
            viewModelScope.launch {
                val result = getSavedSearchesUseCase.execute()
                if (result is Result2.Success) {
                    val savedSearches = result.data
                    val filter = state.value.filter?.toSavedSearchFilter()
                    if (filter != null) {
                        val savedSearch = savedSearches.firstOrNull {
                            filter == parseFilterUri(it.query).toSavedSearchFilter()
                        }
                        savedSearchId = savedSearch?.id
                        sendState(SearchWish.SetSearchSaved(savedSearch != null))
                    }
                }
            }
        }
    }

    /**
     * Deletes the search found by checkSearchSaved. On success only the flag is cleared;
     * savedSearchId keeps its old value.
     */
    fun deleteSavedSearch() {
        viewModelScope.launch {
            val id = savedSearchId ?: return@launch
            val result = deleteSearchUseCase.deleteSearch(id)
            if (result is Result2.Success) {
                sendState(SearchWish.SetSearchSaved(false))
            }
        }
    }

    /**
     * Logs the search with the current query and the count, filter and category from the given
     * state. reduce passes a copy that already has the new count.
     */
    fun trackSearch(state: State) {
        analytics.logEvent(SearchAnalytics.searchResult(
            null,
            query,
            state.eventsCount,
            state.filter,
            state.selectedParentCategory,
        ))
        viewModelScope.launch {
            kameleoon.sendFeatureEvent(353310)
        }
    }

    /**
     * One-shot signals that do not belong in State.
     */
    sealed class SearchEffect {
        object ItemsUpdated : SearchEffect()

        object ShowAuthorization : SearchEffect()

        object ShowHint : SearchEffect()

        object ShowLimitDialog : SearchEffect()
    }

    /**
     * Everything the screen renders. Defaults give an empty list, a count of 0, no filter and no
     * error.
     */
    data class State(
        val items: List<DiffItem> = emptyList(),
        val eventsCount: Int = 0,
        val filter: FilterDTO? = null,
        val error: Throwable? = null,
        val selectedParentCategory: SelectedCategory? = null,
        val saveButtonVariant: SaveButtonExperiment.Variant = SaveButtonExperiment.Variant.DEFAULT,
        val isSearchSaved: Boolean = false,
        val newFiltersDesignVariants: NewFiltersExperiment.Variant = NewFiltersExperiment.Variant.DEFAULT,
    ) {
        companion object {
            val initial = State()
        }
    }

    /**
     * All inputs to reduce, coming both from the UI and from the view model's own coroutines.
     */
    sealed class SearchWish {
        class ReplaceItems(val newItems: List<DiffItem>) : SearchWish()

        class ResetFilter(val filterId: FilterType) : SearchWish()

        object DeleteSavedSearch : SearchWish()

        /**
         * fromUser true makes reduce search again even when the query text has not changed.
         */
        class QueryChanged(val query: String, val fromUser: Boolean = false) : SearchWish()

        class SubmitQuery(val query: String) : SearchWish()

        object LoadNextPage : SearchWish()

        object Refresh : SearchWish()

        class ApplyFilter(val filter: FilterDTO?, val category: SelectedCategory?) : SearchWish()

        class SetSortType(val type: SortType) : SearchWish()

        object HintRequested : SearchWish()

        class ShowFirstPageError(val throwable: Throwable) : SearchWish()

        /**
         * count null keeps the previous total. resetPagination true tracks the search and clears
         * the error.
         */
        class ItemsLoaded(
            val items: List<DiffItem>,
            val count: Int? = null,
            val resetPagination: Boolean = true,
        ) : SearchWish()

        class ShowPageError(val throwable: Throwable) : SearchWish()

        class FavoriteEvent(val event: EventDTO) : SearchWish()

        class FavoriteVenue(val venue: VenueDTO) : SearchWish()

        class SetFavoriteEventState(val id: Int, val favorite: Boolean) : SearchWish()

        object RefreshFavorites : SearchWish()

        class SetNewFiltersVariant(val variant: FiltersExperiment.Variant) : SearchWish()

        class SetSearchSaved(val saved: Boolean) : SearchWish()

        class SetNewFiltersDesign(val variant: NewFiltersExperiment.Variant) : SearchWish()

        class SetSaveButtonVariant(val variant: SaveButtonExperiment.Variant) : SearchWish()

        class SetVenueFavoriteState(val id: Int, val favorite: Boolean) : SearchWish()
    }
}
