/*
 * Holds the state of a search filter screen and turns each incoming Wish into a new State in
 * reduceWish. Categories and venues are loaded into cached fields, capped at VISIBLE_LIMIT, and
 * merged with the user's picks. Each filter change that differs from the previous filter starts a
 * search, and that search's total count becomes the events count shown. Loads and searches run in
 * viewModelScope and report back through sendState, so their results pass through reduceWish
 * again. Applying a filter rebuilds the category and venue selections from it and decides whether
 * the full cached lists are shown.
 */
package search.filter

import android.content.Context
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics2.EventParams
import app.category.GetSearchCategoriesUseCase
import app.category.SearchEventsUseCase
import app.format.UiText
import app.qualafen.GetVenuesUseCase
import apiresult.Result2 as ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.FilterPriceRange
import ru.ralvara.core.domain.FilterPriceType
import ru.ralvara.core.domain.isAnyFilterApplied
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO
import ru.ralvara.core.domain.toSharedFilter
import selection.SelectionItem
import selection.toItem
import ui.base.BaseViewModel
import ui.base.sendState

class FilterViewModel(
    private val context: Context,
    private val getCategoriesUseCase: GetSearchCategoriesUseCase,
    private val getVenuesUseCase: GetVenuesUseCase,
    private val searchEventsUseCase: SearchEventsUseCase,
    private val analytics: Analytics,
) : BaseViewModel<FilterViewModel.State, FilterViewModel.Wish, FilterViewModel.SideEffect>() {

    /**
     * Last loaded categories, at most VISIBLE_LIMIT items. They are shown again for an empty or
     * null applied filter, and are the fallback when a deselection would leave nothing.
     */
    private var categories: List<SelectionItem> = emptyList()
    private var venues: List<SelectionItem> = emptyList()
    /**
     * The running count search; searchEvents cancels it before starting a new one, so only the
     * latest filter sets the count.
     */
    private var job: Job? = null

    /**
     * Holds every top-level item from the last SelectCategories wish, selected or not, with
     * subcategories removed.
     */
    var selectedCategories: List<SelectedCategory> = emptyList()
        private set

    override val state = MutableStateFlow(State())

    /**
     * Computes the new state from the current one. Wishes that start loads or searches only set
     * loading flags here; the results arrive later as further wishes.
     */
    override fun reduceWish(wish: Wish): State {
        val state = state.value
        return when (wish) {
            is Wish.LoadCategories -> {
                loadCategories(wish.enabled)
                state.copy(isCategoriesLoading = wish.enabled)
            }
            is Wish.SelectCategories -> {
                // An empty list always goes through mergeCategories. Its keys are trivially
                // contained in the cache, so it yields the cached categories with none selected.
                val mergedCategories = if (wish.resetSelection || wish.categories.isEmpty()) {
                    mergeCategories(wish.categories)
                } else pickCategories(wish.categories)
                selectedCategories = wish.categories
                    .map { it.payload as SelectedCategory }
                    .filterNot(SelectedCategory::isSubcategory)
                // Only the first selected item becomes the filter category. Every payload must be
                // a SelectedCategory, as this cast and the one above require.
                val newFilter = state.filter.copy(category = mergedCategories.firstOrNull(SelectionItem::isSelected)?.payload as SelectedCategory?)
                // Compares against the filter before this wish, so a search starts only if the
                // selected category actually changed.
                emitFilterChange(newFilter, state.filter)
                state.copy(
                    filter = newFilter,
                    isCategoriesLoading = false,
                    categories = mergedCategories,
                )
            }
            is Wish.LoadVenues -> {
                loadVenues(wish.enabled)
                state.copy(isVenuesLoading = wish.enabled)
            }
            is Wish.SelectVenues -> {
                // Same steps as for categories, except there is no subcategory handling; the first
                // selected venue becomes the filter venue.
                val newSelectedVenues = mergeVenues(wish.venues)
                val newFilter = state.filter.copy(venue = newSelectedVenues.firstOrNull(SelectionItem::isSelected)?.payload as VenueFilterDTO?)
                emitFilterChange(newFilter, state.filter)
                state.copy(
                    filter = newFilter,
                    isVenuesLoading = false,
                    venues = newSelectedVenues,
                )
            }
            is Wish.ApplyFilter -> {
                val filter = wish.filter
                // With a null filter the current filter is compared with itself, so no search
                // starts. The exception is when nothing is applied and no selection is set, in
                // which case the count is reset to -1.
                emitFilterChange(filter ?: state.filter, state.filter)
                emitSelectionsFromFilter(filter ?: state.filter)
                // A filter counts as empty when price is Infinity and every other field is unset
                // or false. Then, as with a null filter, the cached full lists are shown again.
                filter?.let {
                    val filterIsEmpty = it.price == FilterPriceType.Infinity
                        && it.category == null
                        && it.venue == null
                        && it.date == null
                        && (it.isPushkin != true)
                        && (it.hasDiscount != true)
                    if (filterIsEmpty) {
                        state.copy(
                            filter = it,
                            categories = categories,
                            venues = venues,
                        )
                    } else state.copy(filter = it)
                } ?: state.copy(
                    categories = categories,
                    venues = venues,
                )
            }
            is Wish.SetPriceRange -> {
                // The price, date, Pushkin and discount setters share these steps: copy the filter
                // with one field changed, search if needed, then store the copy.
                val dto = state.filter.copy(price = wish.price)
                emitFilterChange(dto, state.filter)
                state.copy(filter = dto)
            }
            is Wish.SetDates -> {
                val dto = state.filter.copy(date = wish.dates)
                emitFilterChange(dto, state.filter)
                state.copy(filter = dto)
            }
            is Wish.SetPushkin -> {
                val dto = state.filter.copy(isPushkin = wish.enabled)
                emitFilterChange(dto, state.filter)
                state.copy(filter = dto)
            }
            is Wish.SetHasDiscount -> {
                val dto = state.filter.copy(hasDiscount = wish.enabled)
                emitFilterChange(dto, state.filter)
                state.copy(filter = dto)
            }
            is Wish.SearchEvents -> {
                // The wish's count field carries the selection id used as the search's
                // compilation.
                searchEvents(wish.filter, wish.count)
                state.copy(isEventsCountLoading = true)
            }
            is Wish.SetEventsCount -> state.copy(
                eventsCount = wish.count,
                isEventsCountLoading = false,
            )
            is Wish.SetSelection -> state.copy(selectionId = wish.selection)
            is Wish.TrackEvent -> state.also { analytics.track(wish.event) }
        }
    }

    private fun emitFilterChange(
        new: FilterDTO,
        old: FilterDTO,
    ) {
        // With no filter applied and no selection (-1), no request is made and the count becomes
        // -1, the same value a failed search sets.
        if (!isAnyFilterApplied(new) && viewState.value.selectionId == -1) {
            sendState(Wish.SetEventsCount(-1))
            return
        }

        // Equal filters skip the search, so repeating a wish does not start another request.
        if (new != old)
            sendState(Wish.SearchEvents(new, viewState.value.selectionId))
    }

    /**
     * A category in the filter becomes the single selected item, and the following load then only
     * refreshes the cache without replacing what is shown. With no category, the load is told to
     * show the list it fetches. Venues follow the same steps.
     */
    private fun emitSelectionsFromFilter(filter: FilterDTO) {
        var showMoreCategories = true
        val category = filter.category
        if (category != null) {
            val items = listOf(category.toItem(context = context, isSelected = true))
            sendState(Wish.SelectCategories(items))
            showMoreCategories = false
        }
        sendState(Wish.LoadCategories(enabled = showMoreCategories))

        var showMoreVenues = true
        val venue = filter.venue
        if (venue != null) {
            val items = listOf(venue.toItem(isSelected = true))
            sendState(Wish.SelectVenues(items))
            showMoreVenues = false
        }
        sendState(Wish.LoadVenues(enabled = showMoreVenues))
    }

    /**
     * Keeps the first VISIBLE_LIMIT categories as top-level items in the cache. When showMore is
     * set, it shows them through SelectCategories, which also clears isCategoriesLoading.
     */
    private fun loadCategories(showMore: Boolean) {
        viewModelScope.launch {
            when (val result = getCategoriesUseCase()) {
                is ApiResult.Success -> {
                    categories = result.value
                        .asSequence()
                        .take(VISIBLE_LIMIT)
                        .map { category ->
                            SelectedCategory(
                                id = category.id,
                                name = UiText.PlainText(category.name),
                                isSubcategory = false,
                            )
                        }
                        .map { selectedCategory -> selectedCategory.toItem(context) }
                        .toList()
                    if (showMore) sendState(Wish.SelectCategories(categories))
                }
                is ApiResult.Failure -> {
                    result.logError()
                    // The cache is left unchanged on failure, so this empty wish shows the
                    // previously cached categories with none selected.
                    if (showMore) sendState(Wish.SelectCategories(emptyList()))
                }
            }
        }
    }

    /**
     * Only the first page of venues is requested.
     */
    private fun loadVenues(showMore: Boolean) {
        viewModelScope.launch {
            when (val result = getVenuesUseCase(page = 1)) {
                is ApiResult.Success -> {
                    // Venues without an id are dropped before the limit, so up to VISIBLE_LIMIT
                    // valid ones remain.
                    venues = result.value.venues
                        .asSequence()
                        .mapNotNull { venue ->
                            venue.id?.let { id ->
                                VenueFilterDTO(
                                    id = id,
                                    name = venue.name,
                                    address = "",
                                )
                            }
                        }
                        .take(VISIBLE_LIMIT)
                        .map { venue -> venue.toItem() }
                        .toList()
                    if (showMore) sendState(Wish.SelectVenues(venues))
                }
                is ApiResult.Failure -> {
                    result.logError()
                    // As with categories, the cached venues stay and are shown with none selected.
                    if (showMore) sendState(Wish.SelectVenues(emptyList()))
                }
            }
        }
    }

    /**
     * When every new key is in the cache, returns the whole cache with selection flags copied from
     * newItems, and keys absent from newItems become deselected. E.g. cache [a, b, c] and new [b
     * selected] give [a off, b on, c off]. Any unknown key sends the list to pickCategories
     * instead.
     */
    private fun mergeCategories(
        newItems: List<SelectionItem>,
    ): List<SelectionItem> {
        return if (
            categories.map(SelectionItem::key)
                .containsAll(newItems.map(SelectionItem::key))
        ) {
            categories.map { oldItem ->
                oldItem.copy(
                    isSelected = newItems
                        .find { it.key == oldItem.key }
                        ?.isSelected == true
                )
            }
        } else {
            pickCategories(newItems)
        }
    }

    // Drops a deselected category from the shown ones; otherwise keeps only subcategories if there are any.
    private fun pickCategories(items: List<SelectionItem>): List<SelectionItem> {
        var newItems = items
        // Only the first deselected item is taken into account.
        val deselected = items.find { !it.isSelected }
        if (deselected != null) {
            newItems = (viewState.value.categories.filter { it.key != deselected.key })
                .takeIf(List<SelectionItem>::isNotEmpty)
                ?: categories
        } else {
            newItems = newItems
                .filter { (it.payload as SelectedCategory).isSubcategory }
                .takeIf(List<SelectionItem>::isNotEmpty)
                ?: items
        }
        return newItems
    }

    /**
     * Works like mergeCategories followed by pickCategories, but without the subcategory step.
     * Items that are not all cached are shown as given, unless one of them is deselected.
     */
    private fun mergeVenues(
        newItems: List<SelectionItem>,
    ): List<SelectionItem> {
        if (
            venues.map(SelectionItem::key)
                .containsAll(newItems.map(SelectionItem::key))
        ) {
            return venues.map { oldItem ->
                oldItem.copy(
                    isSelected = newItems
                        .find { it.key == oldItem.key }
                        ?.isSelected == true
                )
            }
        }
        val deselected = newItems.find { !it.isSelected }
        if (deselected != null) {
            return (viewState.value.venues.filter { it.key != deselected.key })
                .takeIf(List<SelectionItem>::isNotEmpty)
                ?: venues
        }
        return newItems
    }

    private fun searchEvents(filter: FilterDTO, selectionId: Int) {
        job?.cancel()
        job = viewModelScope.launch {
            // Selection id -1 is sent as no compilation id.
            when (val result = searchEventsUseCase.search(
                1,
                30,
                filter = filter.toSharedFilter(),
                compilationId = selectionId.takeIf { it != -1 }
            )) {
                is ApiResult.Success -> {
                    // Uses the total across all pages, not the size of this page.
                    val count = result.value.pagination.totalCount
                    sendState(Wish.SetEventsCount(count))
                }
                is ApiResult.Failure -> {
                    result.logError()
                    sendState(Wish.SetEventsCount(-1))
                    // Also emits NoOp as a side effect after setting the count to -1.
                    sendEffect(SideEffect.NoOp)
                }
            }
        }
    }

    /**
     * A selectionId of -1 means no selection and makes searches pass no compilation id. An
     * eventsCount of -1 means there is no count, which happens when nothing is applied or a search
     * fails.
     */
    data class State(
        val filter: FilterDTO = FilterDTO(),
        val isCategoriesLoading: Boolean = false,
        val categories: List<SelectionItem> = emptyList(),
        val isVenuesLoading: Boolean = false,
        val venues: List<SelectionItem> = emptyList(),
        val selectionId: Int = -1,
        val eventsCount: Int = -1,
        val isEventsCountLoading: Boolean = false,
    )

    sealed interface Wish {
        class TrackEvent(val event: EventParams) : Wish
        class SetSelection(val selection: Int) : Wish
        class LoadCategories(val enabled: Boolean) : Wish
        /**
         * Setting resetSelection to false sends a non-empty list to pickCategories instead of
         * mergeCategories.
         */
        class SelectCategories(
            val categories: List<SelectionItem>,
            val resetSelection: Boolean = true,
        ) : Wish
        class SelectVenues(val venues: List<SelectionItem>) : Wish
        class LoadVenues(val enabled: Boolean) : Wish
        class SetPushkin(val enabled: Boolean) : Wish
        class SetHasDiscount(val enabled: Boolean) : Wish
        class SetPriceRange(val price: FilterPriceRange) : Wish
        class SetDates(val dates: FilterDatesDTO?) : Wish
        /**
         * A null filter keeps the current filter and only restores the cached lists and
         * selections.
         */
        class ApplyFilter(val filter: FilterDTO?) : Wish
        /**
         * The count field holds the selection id, not an events count.
         */
        class SearchEvents(val filter: FilterDTO, val count: Int) : Wish
        class SetEventsCount(val count: Int) : Wish
    }

    sealed interface SideEffect {
        object NoOp : SideEffect
    }

    private companion object {
        /**
         * Caps how many categories and venues are cached and shown.
         */
        private const val VISIBLE_LIMIT = 5
    }
}

/**
 * Logs the cause of the failure's error.
 */
private fun ApiResult.Failure.logError() = Logger.e(error.cause)
