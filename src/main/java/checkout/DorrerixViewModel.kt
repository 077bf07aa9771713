/*
 * Loads a list of bonus items and shows it as feed items. A Refresh wish starts the load in
 * viewModelScope and at once replaces the list with a single RetryItem. The coroutine then feeds
 * its Result2 back through sendState as a Loaded or LoadFailed wish, and reduce turns that wish
 * into the item list.
 */
package checkout

import androidx.lifecycle.viewModelScope
import promotions.GetFeatureFlagsUseCase as GetDorrerixUseCase
import apiresult.Result2
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import dorrerix.DorrerixItem
import app.feed.items.EmptyStateItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.kmp.domain.dorrerix.DorrerixDTO
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState

internal class DorrerixViewModel(private val getDorrerixUseCase: GetDorrerixUseCase) :
    BaseViewModel<DorrerixViewModel.State, DorrerixViewModel.DorrerixWish, Nothing>() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    override val state: MutableStateFlow<DorrerixViewModel.State>
        get() = _state

    override fun reduce(wish: DorrerixWish): State {
        val currentState = viewState.value

        return when (wish) {
            is DorrerixWish.Refresh -> {
                // No earlier load is cancelled, so two quick Refresh wishes start two loads, and
                // whichever finishes last sets the list.
                loadBonusbacks()
                currentState.copy(items = listOf(RetryItem()))
            }

            is DorrerixWish.Loaded -> {
                // Each DTO becomes one item: three DTOs give three DorrerixItems, and none gives
                // a single EmptyStateItem.
                currentState.copy(
                    items = wish.bonusbacks.map { DorrerixItem(it) }
                        .ifEmpty { listOf(EmptyStateItem()) }
                )
            }

            is DorrerixWish.LoadFailed -> {
                // A failure replaces the whole list, so items from an earlier successful load are
                // dropped.
                currentState.copy(items = listOf(ErrorItem(wish.error)))
            }
        }
    }

    private fun loadBonusbacks() {
        viewModelScope.launch {
            // Success and Failure are the two cases matched here, and each outcome ends in exactly
            // one wish sent back to reduce.
            when (val result = getDorrerixUseCase.loadCashback()) {
                is Result2.Success -> {
                    sendState(DorrerixWish.Loaded(result.value))
                }

                is Result2.Failure -> {
                    sendState(DorrerixWish.LoadFailed(result.error))
                }
            }
        }
    }

    data class State(
        val items: List<DiffItem> = emptyList(),
    )

    sealed class DorrerixWish {
        object Refresh : DorrerixWish()
        class Loaded(val bonusbacks: List<DorrerixDTO>) : DorrerixWish()
        class LoadFailed(val error: Throwable) : DorrerixWish()
    }
}
