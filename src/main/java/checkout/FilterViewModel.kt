/*
 * Holds the state of a search-filter screen and turns each Wish into the next State in reduce,
 * while category, venue and event-count lookups run as coroutines in viewModelScope. Those
 * coroutines report back by queuing further wishes on stateChannel (CategoriesLoaded,
 * VenuesLoaded, EventsCountLoaded) or effects on eventChannel. Most filter edits copy State.filter
 * and pass it to applyFilter, which queues either EventsCountLoaded(-1) or ApplyFilter. Handling
 * ApplyFilter marks isSearching and starts searchEvents. Only the latest search can finish,
 * because each new one cancels searchJob first.
 */
package checkout

import androidx.lifecycle.viewModelScope
import apiresult.Result2
import ui.base.BaseViewModel
import ui.base.sendState
import dates.isFuture
import dates.isThisMonth
import dates.isToday
import app.format.UiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.FilterPriceRange
import ru.ralvara.core.domain.isAnyFilterApplied
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO
import ru.ralvara.core.domain.toSharedFilter
import app.category.GetSearchCategoriesUseCase
import app.category.SearchEventsUseCase
import app.qualafen.GetVenuesUseCase

/**
 * The constructor parameters are plain parameters, not properties; they are kept in the private
 * fields below.
 */
class SearchFilterViewModel(
    getCategoriesUseCase: GetSearchCategoriesUseCase,
    getVenuesUseCase: GetVenuesUseCase,
    searchEventsUseCase: SearchEventsUseCase
) : BaseViewModel<SearchFilterViewModel.State, SearchFilterViewModel.Wish, SearchFilterViewModel.Effect>() {

    companion object

    /**
     * In this state, -1 means "none" for eventsCount, predefinedDateId and selectionId.
     * eventsCount is -1 before any result, after a failed search, and when applyFilter finds
     * nothing to search for. initialCategories and initialVenues hold the loaded choices that
     * selectCategory and selectVenue look up by id.
     */
    data class State(
        val filter: FilterDTO = FilterDTO(),
        val predefinedDateId: Int = -1,
        val selectedParentCategories: List<SelectedCategory> = emptyList(),
        val isSearching: Boolean = false,
        val eventsCount: Int = -1,
        val initialCategories: List<SelectedCategory> = emptyList(),
        val initialVenues: List<VenueFilterDTO> = emptyList(),
        val selectionId: Int = -1
    )

    /**
     * Mixes user intents with results posted back by coroutines (CategoriesLoaded, VenuesLoaded,
     * EventsCountLoaded) and the ApplyFilter request, all handled in reduce.
     */
    sealed class Wish {
        object LoadCategories : Wish()
        object LoadVenues : Wish()
        class ApplyFilter(val filter: FilterDTO, val predefinedDateId: Int) : Wish()
        class SetFilter(val filter: FilterDTO?, val predefinedDateId: Int) : Wish()
        class CategoriesLoaded(val categories: List<SelectedCategory>) : Wish()
        class VenuesLoaded(val venues: List<VenueFilterDTO>) : Wish()
        class EventsCountLoaded(val eventsCount: Int) : Wish()
        class SelectCategory(val categoryId: Int) : Wish()
        class SelectVenue(val venueId: Int) : Wish()
        class CategoryChosen(val category: SelectedCategory?) : Wish()
        class DateSelected(val date: FilterDatesDTO?, private val selectionId: Int = -1) : Wish()
        class SetFreeOnly(val freeOnly: Boolean) : Wish()
        class SetExcludeFree(val excludeFree: Boolean) : Wish()
        class SetPriceRange(val priceType: FilterPriceRange) : Wish()
        class ClearPriceRange(val priceType: FilterPriceRange) : Wish()
        class SetOnlineOnly(val onlineOnly: Boolean) : Wish()
        class VenuesSelected(val venues: List<VenueFilterDTO>?) : Wish()
    }

    /**
     * One-off errors go on eventChannel rather than into State. Only a search failure also changes
     * state, by resetting eventsCount.
     */
    sealed class Effect {
        object CategoriesError : Effect()
        object VenuesError : Effect()
        object SearchError : Effect()
    }

    override val state = kotlinx.coroutines.flow.MutableStateFlow(State())

    private val categoriesUseCase: GetSearchCategoriesUseCase = getCategoriesUseCase

    private val venuesUseCase: GetVenuesUseCase = getVenuesUseCase

    private val searchEventsUseCase: SearchEventsUseCase = searchEventsUseCase

    // Load categories (maps the first 5 domain categories to SelectedCategory)
    private fun loadCategories() {
        viewModelScope.launch {
            val result = categoriesUseCase()
            when (result) {
                is Result2.Success -> {
                    // Keeps the first five categories in the order the use case returns them, each
                    // unselected, with the name wrapped as plain UiText.
                    val cats = result.value
                        .take(5)
                        .map { SelectedCategory(id = it.id, name = UiText.PlainText(it.name), isSelected = false) }
                    // reduce stores this list in initialCategories, which selectCategory searches
                    // later.
                    stateChannel.trySend(Wish.CategoriesLoaded(cats))
                }
                is Result2.Failure -> {
                    eventChannel.trySend(Effect.CategoriesError)
                }
            }
        }
    }

    // Load venues (fetch page 1)
    fun loadVenues() {
        viewModelScope.launch {
            // Only the first page of venues is requested.
            val result = venuesUseCase(1)
            when (result) {
                is Result2.Success -> {
                    // mapNotNull runs before take(5), so venues without an id are skipped and up to
                    // 5 valid ones are kept.
                    val venues = result.value.venues.mapNotNull { venue ->
                        venue.id?.let { id -> VenueFilterDTO(id = id, name = venue.name, parentId = "") }
                    }.take(5)
                    stateChannel.trySend(Wish.VenuesLoaded(venues))
                }
                is Result2.Failure -> {
                    eventChannel.trySend(Effect.VenuesError)
                }
            }
        }
    }

    /**
     * Holds the running search so the next searchEvents call can cancel it.
     */
    private var searchJob: Job? = null
    var isSearching: Boolean = false

    /**
     * If the caller says a category is already set, this sends CategoryChosen(null), which clears
     * the category. Otherwise it looks the id up in initialCategories. An unknown id also yields
     * null and clears it. For example, id 7 with no category set selects category 7 if it was
     * loaded.
     */
    fun selectCategory(categoryId: Int, isAlreadySelected: Boolean) {
        val selectedCategoryItem = if (!isAlreadySelected) {
            state.value.initialCategories.find { it.id == categoryId }
        } else null
        sendState(Wish.CategoryChosen(selectedCategoryItem))
    }

    fun selectVenue(venueId: Int) {
        // True whenever the filter holds any venue, not only the one with venueId.
        val isVenueSelected = listOfNotNull(state.value.filter.venue).isNotEmpty()
        // Works as a toggle. With no venue set, the tapped venue becomes the only one. With any
        // venue set, VenuesSelected(null) clears it, whichever id was tapped.
        if (!isVenueSelected) {
            val selectedVenues = listOf(state.value.filter.venue).filterNotNull().toMutableList()

            // first throws NoSuchElementException when venueId is not in initialVenues, so the id
            // must come from the loaded list.
            val selectedItem = state.value.initialVenues.first { it.id == venueId }
            selectedVenues.clear()
            selectedVenues.add(selectedItem)
            sendState(Wish.VenuesSelected(venues = selectedVenues))
        } else sendState(Wish.VenuesSelected(venues = null))
    }

    fun applyFilter(filter: FilterDTO) {
        // When the filter has nothing applied and SetFilter left no selectionId, no search runs
        // and eventsCount returns to -1. Otherwise the current selectionId travels along as
        // predefinedDateId.
        if(!filter.isAnyFilterApplied() && state.value.selectionId == -1) {
            stateChannel.trySend(Wish.EventsCountLoaded(-1))
            return
        }
        stateChannel.trySend(Wish.ApplyFilter(filter = filter, predefinedDateId = state.value.selectionId))
    }



    fun searchEvents(filter: FilterDTO, predefinedDateId: Int) {
        // Cancel previous search if any
        searchJob?.cancel()
        // Asks for page 1 with 30 items. Only the pagination total is used, as the count shown for
        // the filter.
        searchJob = viewModelScope.launch {
            val searchResult =
                searchEventsUseCase(1, 30, filter.toSharedFilter())
            when (searchResult) {
                is Result2.Success -> {
                    stateChannel.trySend(Wish.EventsCountLoaded(searchResult.value.pagination.totalCount))
                }
                is Result2.Failure -> {
                    // A failed search resets the count to -1 and also emits SearchError.
                    stateChannel.trySend(Wish.EventsCountLoaded(-1))
                    eventChannel.trySend(Effect.SearchError)
                }
            }
        }
    }

    /**
     * Reads state.value once as currentState. Branches that only start work return it unchanged;
     * their data arrives later as separate wishes.
     */
    override fun reduce(wish: Wish): State = state.value.let { currentState ->
        when (wish) {
            Wish.LoadCategories -> {
                loadCategories()
                currentState
            }

            Wish.LoadVenues -> {
                loadVenues()
                currentState
            }

            is Wish.CategoriesLoaded -> currentState.copy(initialCategories = wish.categories)

            is Wish.VenuesLoaded ->  currentState.copy(initialVenues = wish.venues)

            is Wish.SetPriceRange -> {
                // Queues ApplyFilter directly instead of calling applyFilter, so a search runs
                // even when no other filter is set.
                val updatedFilter = state.value.filter.copy(priceRange = wish.priceType)
                stateChannel.trySend(
                    Wish.ApplyFilter(
                        filter = updatedFilter,
                        predefinedDateId = state.value.selectionId
                    )
                )
                currentState.copy(filter = updatedFilter)
            }
            is Wish.CategoryChosen -> {
                val selectedCategory = wish.category
                // selectedParentCategories holds the category only when it is top-level. A
                // subcategory or a null choice leaves it empty.
                val  updatedFilter = currentState.filter.copy(category = selectedCategory)
                applyFilter(updatedFilter)
                currentState.copy(
                    filter = updatedFilter,
                    selectedParentCategories = selectedCategory?.let{
                        if(!selectedCategory.isSubcategory) listOf(selectedCategory) else emptyList()
                    }?: emptyList()
                )
            }

            is Wish.VenuesSelected -> {
                // Only the first venue of the list is kept. A null list clears the venue.
                val updatedFilter = currentState.filter.copy(venue = wish.venues?.firstOrNull())
                applyFilter(updatedFilter)
                currentState.copy(
                    filter = updatedFilter)
            }

            is Wish.DateSelected ->  {
                // Derived from the new date, so a null date resets predefinedDateId to -1.
                val dateId = this.toDateId(wish.date)
                val updatedFilter = currentState.filter.copy(date = wish.date)
                applyFilter(updatedFilter)
                currentState.copy(filter = updatedFilter, predefinedDateId = dateId)
            }

            is Wish.SetFreeOnly ->  {
                val updatedFilter = currentState.filter.copy(freeOnly = wish.freeOnly)
                applyFilter(updatedFilter)
                currentState.copy(filter = updatedFilter)
            }

            is Wish.SetOnlineOnly ->  {
                val updatedFilter = currentState.filter.copy(onlineOnly = wish.onlineOnly)
                applyFilter(updatedFilter)
                currentState.copy(filter = updatedFilter)
            }

            is Wish.SetExcludeFree ->  {
                // set to 'no' when the excluded flag is set
                val excludeValue = if (wish.excludeFree) "no" else null
                // excludeFree is a string or null, so false clears it rather than storing a second
                // value.
                val updatedFilter = currentState.filter.copy(excludeFree = excludeValue)
                applyFilter(updatedFilter)
                currentState.copy(filter = updatedFilter)
            }


            is Wish.SetFilter -> {
                // The extension accepts a nullable filter. The !! below relies on it returning
                // false for null.
                if (wish.filter.isAnyFilterApplied()) {
                    val dateId = this.toDateId(wish.filter?.date)
                    val updatedFilter = wish.filter!!
                    applyFilter(updatedFilter)
                    // predefinedDateId is derived from the filter's date, while selectionId takes
                    // the value the caller passed in.
                    currentState.copy(filter = updatedFilter, predefinedDateId = dateId, selectionId = wish.predefinedDateId)
                } else {
                    // Nothing is applied, so the state resets to defaults (eventsCount -1, no
                    // selected parents) and keeps the loaded lists. No search is started.
                    State(
                        filter = wish.filter ?: FilterDTO(),
                        initialCategories = currentState.initialCategories,
                        initialVenues = currentState.initialVenues,
                        selectionId = wish.predefinedDateId
                    )
                }
            }

            is Wish.EventsCountLoaded -> currentState.copy(
                isSearching = false,
                eventsCount = wish.eventsCount
            )

            is Wish.SelectCategory -> {
                // Passes whether any category is set, which decides the toggle in selectCategory.
                val isCategorySelected = currentState.filter.category != null
                this.selectCategory(wish.categoryId, isCategorySelected)
                currentState
            }

            is Wish.SelectVenue -> {
                selectVenue(wish.venueId)
                currentState
            }

            is Wish.ApplyFilter -> {
                // isSearching stays true until an EventsCountLoaded wish arrives from the search,
                // on success or failure.
                searchEvents(wish.filter, wish.predefinedDateId)
                currentState.copy(isSearching = true)
            }

            is Wish.ClearPriceRange ->  currentState.copy(filter = currentState.filter.copy(priceRange = wish.priceType))
        }
    }

    // Maps the date filter to the id of the matching view, -1 when there is no date
    fun toDateId(date: FilterDatesDTO?): Int {
        // The checks run in order and the first true one wins. A date that is both this month and
        // today gets the isThisMonth id, because isThisMonth is tested before isToday. A date
        // matching none of the three gets the last id.
        return date?.let {
            when {
                date.isFuture -> 2131363372
                date.isThisMonth -> 2131363374
                date.isToday -> 2131362733
                else -> 2131362943
            }
        } ?: -1
    }
}
