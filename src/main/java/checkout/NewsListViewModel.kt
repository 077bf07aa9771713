package checkout

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.feed.items.ErrorItem3
import app.feed.items.SpacerItem
import apiresult.AppError
import apiresult.Result2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import news.NewsSource
import ru.ralvara.kmp.domain.news.NewsChangesDTO
import ru.ralvara.kmp.domain.news.NewsDTO
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.news.NewsChangesItem
import ui.news.ProgressListItem
import ui.news.toNewsChangesListItem
import ui.news.toNewsListItem

/**
 * News and schedule changes, 30 a page. A failed first page is shown as [State.error]; a failed
 * later page as a trailing error row; a spacer row ends the last page.
 */
class NewsListViewModel(
    private val newsSource: NewsSource,
    private val analytics: Analytics
) : BaseViewModel<NewsListViewModel.State, NewsListViewModel.Event, Nothing>() {

    enum class Tab { NEWS, CHANGES }

    data class State(
        val tab: Tab = Tab.NEWS,
        val items: List<DiffItem> = emptyList(),
        val error: AppError? = null,
        val page: Int = 0,
        val pagesCount: Int = 0,
        val keyword: String? = null
    )

    sealed class Event {
        object SelectNews : Event()
        object SelectChanges : Event()
        object LoadMore : Event()
        class Search(val keyword: String) : Event()
        class ToggleItem(val position: Int, val isExpanded: Boolean) : Event()
    }

    inner class Events {
        fun dispatch(event: Event) {
            wishes.trySend(event)
        }
    }

    val events = Events()

    override val mutableState = MutableStateFlow(State())

    private var loading: Job? = null

    override fun reduce(wish: Event): State {
        val current = mutableState.value
        return when (wish) {
            Event.SelectNews -> load(State(tab = Tab.NEWS), 1)
            Event.SelectChanges -> load(State(tab = Tab.CHANGES), 1)
            is Event.Search -> load(State(tab = Tab.CHANGES, keyword = wish.keyword.ifEmpty { null }), 1)
            Event.LoadMore ->
                if (loading?.isActive == true || current.page >= current.pagesCount) current
                else load(current.copy(items = current.items.filter { it !is ErrorItem3 } + ProgressListItem()), current.page + 1)
            is Event.ToggleItem -> current.copy(items = current.items.mapIndexed { index, item ->
                if (index == wish.position && item is NewsChangesItem) item.copy(isExpanded = wish.isExpanded) else item
            })
        }
    }

    /** Starts loading [page] of the state's tab; the result replaces the state when it comes. */
    private fun load(state: State, page: Int): State {
        loading?.cancel()
        loading = viewModelScope.launch {
            val result = when (state.tab) {
                Tab.NEWS -> newsSource.fetchNews(page)
                Tab.CHANGES -> newsSource.fetchScheduleChanges(state.keyword, page)
            }
            val shown = mutableState.value.items.filter { it !is ProgressListItem }
            mutableState.value = when (result) {
                is Result2.Failure ->
                    if (page == 1) state.copy(error = result.error) else state.copy(items = shown + ErrorItem3(result.error, true))
                is Result2.Success -> {
                    val (pagesCount, items) = when (val body = result.value) {
                        is NewsDTO -> body.pagination.pagesCount to body.items.map { it.toNewsListItem() }
                        is NewsChangesDTO -> body.pagination.pagesCount to body.items.map { it.toNewsChangesListItem() }
                        else -> 0 to emptyList()
                    }
                    val all = shown + items
                    state.copy(
                        items = if (page >= pagesCount) all + SpacerItem() else all,
                        error = null,
                        page = page,
                        pagesCount = pagesCount
                    )
                }
            }
        }
        return state
    }
}
