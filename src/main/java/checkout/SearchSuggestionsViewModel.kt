/*
 * Fetches up to three event suggestions for a search query and publishes them as feed items. A
 * SearchQueryWish reaches reduce, which starts loadSuggestions and leaves state unchanged. The
 * fetch result then returns as LoadedItemsWish, which replaces the whole item list. On success,
 * each returned item becomes an event summary and an ErrorItem2 is appended. On failure, the error
 * is logged and only an ErrorItem2 is shown.
 */
package checkout

import androidx.lifecycle.viewModelScope
import app.category.SearchEventsUseCase
import app.feed.items.ErrorItem2
import app.feed.items.toEventSummary
import apiresult.Result2 as ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ru.ralvara.core.domain.event.EventMappers.fromItem
import ru.ralvara.kmp.domain.search.FilterDTO
import ui.base.BaseViewModel
import ui.base.DiffItem as FeedItem

class SearchSuggestionsViewModel(
    private val searchEventsUseCase: SearchEventsUseCase
) : BaseViewModel<SearchSuggestionsViewModel.State, SearchSuggestionsViewModel.SearchWish, Nothing>() {

    override val stateFlow: MutableStateFlow<State> = MutableStateFlow(State())

    data class State(
        val items: List<FeedItem> = emptyList()
    )

    sealed class SearchWish {
        class SearchQueryWish(val query: String) : SearchWish()
        class LoadedItemsWish(val items: List<FeedItem>) : SearchWish()
    }

    /**
     * Each call launches a separate fetch, and nothing here cancels an earlier one.
     */
    fun loadSuggestions(query: String) {
        viewModelScope.launch {
            val filter = FilterDTO(keyword = query)
            // Only the first page is requested, sized by MAX_SUGGESTIONS.
            val result = searchEventsUseCase.invoke(page = 1, perPage = MAX_SUGGESTIONS, filter = filter)

            if (result is ApiResult.Success) {
                // With three hits the list holds four items: three summaries followed by the
                // ErrorItem2.
                val items = result.value.items.map { fromItem(it).toEventSummary() } + ErrorItem2()

                stateChannel.trySend(SearchWish.LoadedItemsWish(items = items))
            }
            if (result is ApiResult.Failure) {
                Logger.error(result.error.cause, "Error loading suggestions")
                // A failure still replaces the list, so earlier suggestions are cleared.
                stateChannel.trySend(SearchWish.LoadedItemsWish(items = listOf(ErrorItem2())))
            }
        }
    }

    override fun reduce(wish: SearchWish): State {
        val state = viewState.value
        return when (wish) {
            is SearchWish.LoadedItemsWish -> {
                state.copy(items = wish.items)
            }
            is SearchWish.SearchQueryWish -> {
                // The query result arrives later as LoadedItemsWish, so the state returned now is
                // unchanged.
                loadSuggestions(wish.query)

                return state
            }
        }
    }

    companion object {
        private const val MAX_SUGGESTIONS = 3
    }
}
