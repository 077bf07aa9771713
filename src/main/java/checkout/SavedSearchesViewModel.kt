/*
 * Shows the user's saved searches and lets one be deleted. Reload and DeleteSearch set loading in
 * State and launch work in viewModelScope. The coroutine reports back through sendState with a
 * SearchesLoaded or LoadFailed wish, and reduce turns each wish into a copy of State. Both results
 * clear loading, and a successful delete reuses SearchesLoaded with the list minus the removed
 * search.
 */
package checkout

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.analytics4.SearchAnalytics
import app.feed.items.LoadingItem3 as EmptySavedSearchesItem
import app.feed.items.SavedSearchItem
import app.feed.items.toSavedSearchItem
import app.search.GetSavedSearchesUseCase
import app.search.SearchQueryDataSource
import apiresult.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import mapper.toCoreSavedSearch
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState

class SavedSearchesViewModel(
    private val getSavedSearchesUseCase: GetSavedSearchesUseCase,
    private val deleteSearchUseCase: SearchQueryDataSource,
    private val analytics: Analytics
) : BaseViewModel<SavedSearchesViewModel.State, SavedSearchesViewModel.SavedSearchesWish, Nothing>() {
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    override val state: MutableStateFlow<State>
        get() = _state

    override fun reduce(wish: SavedSearchesWish): State {
        val currentState = state.value

        return when (wish) {
            SavedSearchesWish.Reload -> {
                loadSearches()
                // Errors and the cause from an earlier failure are cleared at once, while the old
                // searches stay visible until the new list arrives.
                currentState.copy(loading = true, errors = emptyList(), exc = null)
            }

            is SavedSearchesWish.SearchesLoaded -> {
                currentState.copy(
                    loading = false,
                    errors = emptyList(),
                    exc = null,
                    searches = wish.searches.ifEmpty {
                        // Nothing left to show: append a placeholder item
                        wish.searches.toMutableList().apply { add(EmptySavedSearchesItem()) }
                    }
                )
            }

            is SavedSearchesWish.DeleteSearch -> {
                // The delete result is filtered from the list current when it arrives, so
                // earlier deletes and items loaded in between are kept in view.
                deleteSearch(wish.searchId, currentState.searches)
                currentState.copy(loading = true)
            }

            is SavedSearchesWish.LoadFailed -> {
                // The searches list is left as it was, so a failed reload or delete keeps the
                // previous items on screen.
                currentState.copy(loading = false, errors = wish.errors, exc = wish.cause)
            }
        }
    }

    private fun loadSearches() {
        viewModelScope.launch {
            // Each saved search passes through two mappings, first to the core model and then to a
            // SavedSearchItem, in the same order.
            when (val result = getSavedSearchesUseCase.execute()) {
                is Result2.Success -> {
                    sendState(
                        SavedSearchesWish.SearchesLoaded(
                            result.value
                                .map { it.toCoreSavedSearch() }
                                .map { it.toSavedSearchItem() }
                        )
                    )
                }

                is Result2.Failure -> {
                    Logger.d(result.error.cause, "Error while loading searches")
                    // Only the cause is passed, so errors in State ends up as an empty list on
                    // this path.
                    sendState(SavedSearchesWish.LoadFailed(cause = result.error.cause))
                }
            }
        }
    }

    private fun deleteSearch(searchId: Int, currentSearches: List<DiffItem>) {
        viewModelScope.launch {
            when (val result = deleteSearchUseCase.deleteSearch(searchId)) {
                is Result2.Success -> {
                    // Only SavedSearchItems with another id survive, and anything that is not a
                    // SavedSearchItem is dropped as well. With searches 1 and 2 shown, deleting 2
                    // leaves [1]. Deleting the only search leaves [], and SearchesLoaded then puts
                    // the placeholder back.
                    val filteredSearches = state.value.searches.filter {
                        it is SavedSearchItem && it.search.id != searchId
                    }

                    // The delete event is logged only on success, before the new list is sent.
                    analytics.logEvent(SearchAnalytics.INSTANCE.deleteSearchQuery())
                    sendState(SavedSearchesWish.SearchesLoaded(filteredSearches))
                }

                is Result2.Failure -> {
                    Logger.d(result.error.cause, "Error while loading searches")
                    sendState(SavedSearchesWish.LoadFailed(cause = result.error.cause))
                }
            }
        }
    }

    /**
     * errors and exc describe the last failure, and Reload and every SearchesLoaded reset them.
     */
    data class State(
        val loading: Boolean = false,
        val errors: List<Any> = listOf(),
        val exc: Throwable? = null,
        val searches: List<DiffItem> = emptyList()
    )

    sealed class SavedSearchesWish {
        object Reload : SavedSearchesWish()
        class LoadFailed(
            val errors: List<Any> = listOf(),
            val cause: Throwable? = null,
        ) : SavedSearchesWish()

        class SearchesLoaded(val searches: List<DiffItem>) :
            SavedSearchesWish()

        class DeleteSearch(val searchId: Int) :
            SavedSearchesWish()
    }
}
