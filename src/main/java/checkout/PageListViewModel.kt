/*
 * Holds a list of page items and the current page index, which change only through reduceWish.
 * ItemsLoaded replaces the items, moves to the given page and emits a PageChanged effect on
 * eventChannel. SetPageIndex moves only the index and emits no effect.
 */
package checkout

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ui.base.BaseViewModel

class PageListViewModel() :
    BaseViewModel<PageListViewModel.State, PageListViewModel.PageListWish, PageListViewModel.PageEffect>() {

    override val state: StateFlow<State> = MutableStateFlow(State())

    override fun reduceWish(wish: PageListWish) = with(stateFlow.value) {
        when (wish) {
            is PageListWish.ItemsLoaded -> {
                // trySend does not suspend, which suits reduceWish as a plain non-suspending
                // function; if the channel cannot take the effect, the effect is dropped.
                eventChannel.trySend(PageEffect.PageChanged(wish.pageIndex))
                copy(
                    items = wish.items,
                    currentPageIndex = wish.pageIndex,
                    maxPageIndex = wish.items.size
                )
            }
            is PageListWish.SetPageIndex -> {
                // Items and maxPageIndex stay as last loaded.
                copy(
                    currentPageIndex = wish.pageIndex
                )
            }
        }
    }

    data class State(
        val items: List<Any?> = emptyList(),
        val currentPageIndex: Int = 0,
        val maxPageIndex: Int = 0
    )

    sealed class PageListWish {
        class ItemsLoaded(val items: List<Any?>, val pageIndex: Int) : PageListWish()
        class SetPageIndex(val pageIndex: Int) : PageListWish()
    }

    sealed class PageEffect {
        class PageChanged(val pageIndex: Int) : PageEffect()
    }
}
