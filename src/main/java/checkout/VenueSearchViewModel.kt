/*
 * Shows a paged, searchable list of venues with a single selection. RefreshVenues and
 * SearchQueryChanged reset paging and start loadVenuePage, and LoadMore appends a SpacerItem and
 * fetches the next page. ToggleVenueSelection filters the venues already loaded and does not make
 * a request. A finished load comes back as VenuesLoaded, which replaces the list for the first
 * page, or ReplaceVenues, which appends later pages. The page, pageQuery, isLastPage and loadJob
 * fields are shared by reduce and the load coroutine.
 */
package checkout

import androidx.lifecycle.viewModelScope
import apiresult.Result2 as ApiResult
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState
import checkout.VenueSearchViewModel.VenueSearchWish.*
import app.feed.items.ErrorItem
import app.feed.items.SpacerItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import mapping.toVenueFilterDto
import app.feed.items.PlaceholderItem
import ru.ralvara.core.domain.search.VenueFilterDTO
import search.items.VenueItem
import search.items.toVenueItem
import app.qualafen.GetVenuesUseCase

class VenueSearchViewModel(
    private val getVenuesUseCase: GetVenuesUseCase
) : BaseViewModel<VenueSearchViewModel.State, VenueSearchViewModel.VenueSearchWish, Nothing>() {

    /**
     * The next page to request; it goes up by one after each successful load and is reset to
     * StartWithPage by a refresh or a query change.
     */
    private var page: Int = StartWithPage
    /**
     * The current or last load; LoadMore asks for a new page only once this job has completed.
     */
    private var loadJob: Job? = null
    /**
     * Kept so that LoadMore requests later pages with the same search text as the first page.
     */
    private var pageQuery: String? = null

    // Updated from the pagination info after every successfully loaded page.
    private var isLastPage: Boolean = false

    private val _state = MutableStateFlow(State())
    override val state: MutableStateFlow<State>
        get() = _state

    override fun reduce(wish: VenueSearchWish): State {
        val state = _state.value

        return when (wish) {
            is RefreshVenues -> {
                page = StartWithPage
                pageQuery = null
                loadVenuePage(wish.venueId)

                state.copy(
                    loading = true,
                    error = null,
                    selectedId = wish.venueId
                )
            }

            is SearchQueryChanged -> {
                page = StartWithPage
                // A null query means the use case is called without a search term.
                pageQuery = wish.query?.toString()
                loadVenuePage(state.selectedId, pageQuery)

                state.copy(
                    loading = true,
                    filterQuery = wish.query
                )

            }

            is ToggleVenueSelection -> {
                // Toggling the id that is already selected clears the selection: with selectedId
                // 5, toggling 5 gives NoVenueSelected and toggling 7 gives 7.
                val venueId =
                    if (state.selectedId == wish.venueId) NoVenueSelected else wish.venueId

                showFilteredVenues(venueId, state.filterQuery)

                state.copy(selectedId = venueId)
            }

            is VenuesLoaded -> state.copy(
                loading = false,
                venues = wish.venues.toList()
            )

            is ReplaceVenues -> {
                // Drop the trailing loading and error items before appending the next page.
                val previousVenues = state.venues
                    .asSequence()
                    .filter { it !is SpacerItem }
                    .filter { it !is ErrorItem }

                // Given [V1, V2, Spacer] and a new page [V3], the result is [V1, V2, V3].
                state.copy(
                    loading = false,
                    venues = previousVenues.plus(wish.venues).toList(),
                    error = null
                )
            }

            is ShowError -> state.copy(loading = false, error = wish.error)

            LoadMore -> {
                // If no load has ever run, loadJob is null and the check fails, so nothing is
                // requested. The SpacerItem added below stands in for the loading row until
                // ReplaceVenues removes it.
                if (!isLastPage && loadJob?.isCompleted == true) {
                    loadVenuePage(state.selectedId, pageQuery)

                    state.copy(
                        venues = state.venues.plus(SpacerItem()),
                        error = null
                    )
                } else state
            }
        }
    }

    private fun showFilteredVenues(venueId: Int, query: CharSequence?) {
        // The filtered list goes back through wishes as VenuesLoaded, so it replaces venues in
        // reduce, keeping only matching VenueItems.
        viewModelScope.launch {
            val venueItems =
                filterVenues(query).toMutableList().markSelected(venueId)
            wishes.trySend(VenuesLoaded(venueItems))
        }
    }

    private fun filterVenues(query: CharSequence?): List<DiffItem> {
        // Reads the state when the coroutine runs. A null query keeps every VenueItem; otherwise
        // the query is matched against address or name, ignoring case.
        return _state.value.venues.filterIsInstance<VenueItem>()
            .filter { item ->
                query == null ||
                    item.address?.contains(query, true) == true ||
                    item.name.contains(query, true)
            }
    }

    // Clears the selection flag on every item and sets it on the item with the given id.
    private fun MutableList<DiffItem>.markSelected(venueId: Int): MutableList<DiffItem> {
        // The casts hold here because filterVenues returns only VenueItems.
        val venueItems = map { (it as VenueItem).copy(selected = false) }

        clear()
        addAll(venueItems)

        // An id of NoVenueSelected, or an id that is not found, leaves every item unselected.
        val indexOfFirst = indexOfFirst { (it as VenueItem).id == venueId }
        if (indexOfFirst != -1) {
            add(indexOfFirst, (removeAt(indexOfFirst) as VenueItem).copy(selected = true))
        }
        return this
    }

    private fun loadVenuePage(selectedVenueId: Int, query: String? = null) {
        // Cancelling the previous load stops an older response from being sent after a newer
        // request.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = getVenuesUseCase(page, query)
            if (result is ApiResult.Success) {
                val response = result.data
                // Venues whose conversion yields null are dropped.
                val venues = response.venues.mapNotNull { it.toVenueFilterDto() }
                    .map { venue: VenueFilterDTO ->
                        venue.toVenueItem(selected = selectedVenueId == venue.id)
                    }
                // An empty first page shows one PlaceholderItem.
                val wish = if (page == StartWithPage) {
                    if (venues.isNotEmpty()) VenuesLoaded(venues) else VenuesLoaded(listOf(PlaceholderItem()))
                } else ReplaceVenues(venues)
                // For example, with pagesCount 3 and page 3 this is true, and LoadMore stops.
                isLastPage = response.pagination.pagesCount <= page
                wishes.trySend(wish)
                // This runs after the wish has been chosen, so the page check above sees the page
                // that was just loaded.
                page++
            }
            if (result is ApiResult.Failure) {
                val error = result.error
                Logger.i(error.cause)
                // A failed first page sets the screen error. On a later page an ErrorItem is
                // appended instead, and page stays the same, so the next LoadMore retries that
                // page.
                sendState(
                    if (page == StartWithPage) ShowError(error.cause)
                    else ReplaceVenues(listOf(ErrorItem(error)))
                )
            }
        }
    }

    data class State(
        val loading: Boolean = false,
        val venues: List<DiffItem> = emptyList(),
        val error: Throwable? = null,
        val filterQuery: CharSequence? = null,
        val selectedId: Int = NoVenueSelected
    )

    sealed class VenueSearchWish {
        class ShowError(val error: Throwable) : VenueSearchWish()
        class VenuesLoaded(val venues: List<DiffItem>) : VenueSearchWish()
        class ReplaceVenues(val venues: List<DiffItem>) : VenueSearchWish()
        class SearchQueryChanged(val query: CharSequence?) : VenueSearchWish()
        class ToggleVenueSelection(val venueId: Int) : VenueSearchWish()
        class RefreshVenues(val venueId: Int) : VenueSearchWish()
        object LoadMore : VenueSearchWish()
    }

    private companion object {

        const val StartWithPage = 1
        const val NoVenueSelected = -1
    }

}
