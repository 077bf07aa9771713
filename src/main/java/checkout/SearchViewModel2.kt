/*
 * Loads and pages a feed of event items for a selected source and keeps the shown list in State.
 * handleWish turns each Wish into the next State and may start loadPage. loadPage fetches
 * recommendation ids, resolves them to items through fetchItems, and sends the outcome to
 * stateChannel as ItemsLoaded, InlineError or FullScreenError wishes. The fields paging,
 * selection, loadedItems, recommendations and loadingMore are shared between handleWish and the
 * running load. An experiment variant, read in the background at startup, decides which
 * placeholders are shown and whether items are regrouped.
 */
package checkout

import androidx.lifecycle.viewModelScope
import app.event.ui.LoadingItem as RandomIdItem
import app.event.ui.TwoEventsItem
import app.event.ui.toEventItems
import app.event.ui.updateFavoriteById
import app.feed.items.ErrorItem
import app.feed.items.ErrorItem3
import app.feed.items.EventItem
import app.feed.items.RetryItem
import app.feed.items.ShimmerItem
import app.feed.items.SpacerItem
import app.feed.items.searchEventToItem
import app.format.CommonUtils
import app.images.FavoritesManager
import app.ralvara.settings.SessionStorage
import app.mapper.SearchEventTypeMapper
import app.orders.KameleoonExperiment
import app.orders.KameleoonSource
import apiresult.Result2
import content.layout.GetAdvertObjectsUseCase
import galvenor.GalvenorRecommendations
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers
import ui.base.BaseViewModel
import ui.base.DiffItem

class SearchViewModel2(
    private val kmpPrefs: SessionStorage,
    private val getAdvertObjectsUseCase: GetAdvertObjectsUseCase,
    private val favoritesManager: FavoritesManager,
    private val globalErrorHandler: CoroutineExceptionHandler,
    private val kameleoon: KameleoonSource,
    private val galvenorRecommendations: GalvenorRecommendations
) : BaseViewModel<SearchViewModel2.State, SearchViewModel2.Wish, Nothing>() {

    /**
     * Number of ids requested per default-selection load. A load that returns fewer items than
     * this stops paging.
     */
    private val pageSize: Int = 30

    /**
     * Reset checks page == 0 to choose between a full reload and retrying an append. The page only
     * advances when a load returns at least pageSize items.
     */
    private var paging = SelectionConfig()

    /**
     * Every item shown so far for the current feed. Appended loads build on it, and ErrorHandler
     * uses its emptiness to choose a full-screen or an inline error.
     */
    private var recommendations: List<DiffItem>? = null

    /**
     * Ids fetched once for the default selection. It is filled only while it is empty.
     */
    private var loadedItems: MutableList<Int> = mutableListOf()

    /**
     * Ids not yet requested. A list holding -1 means nothing remains, and LoadNextPage then
     * returns the state unchanged.
     */
    private var selection = mutableListOf<Int>()

    /**
     * Set by LoadNextPage so a second request is ignored. It is cleared in loadPage after a loaded
     * list is posted.
     */
    private var loadingMore = false
    private var lastPageSize: Int = 0

    /**
     * Stays DEFAULT until the coroutine in init stores the value read from kameleoon.
     */
    private var experimentVariant = KameleoonExperiment.ExperimentVariant.DEFAULT

    /**
     * Every loadPage cancels the previous job, so only the latest load can post results.
     */
    private var loadJob: Job? = null

    override val state = MutableStateFlow(State())

    /**
     * Matches the NEW variant itself or any variant whose value equals NEW's value.
     */
    private fun isNewVariant() = experimentVariant == KameleoonExperiment.ExperimentVariant.NEW ||
            experimentVariant.value == KameleoonExperiment.ExperimentVariant.NEW.value

    /**
     * page counts the loads that returned a full page. canLoadMore turns false once a load returns
     * fewer than pageSize items.
     */
    data class SelectionConfig(
        val page: Int = 0,
        val canLoadMore: Boolean = true
    )

    /**
     * Covers user intents as well as load results; loadPage, fetchItems, addFavorite and
     * ErrorHandler send the results.
     */
    sealed class Wish {
        class ChangeSelection(val selection: Int) : Wish()
        object LoadNextPage : Wish()
        object Reset : Wish()
        class InlineError(val throwable: Throwable) : Wish()
        class FullScreenError(val throwable: Throwable) : Wish()
        class ItemsLoaded(val items: List<DiffItem>) : Wish()
        class FavoriteRequest(val event: EventDTO) : Wish()
        class FavoriteStateChanged(val itemId: Int, val favorite: Boolean) : Wish()
    }

    /**
     * In loadPage, selectionId Int.MAX_VALUE - 1 is the paged default selection and Int.MAX_VALUE
     * is the one-shot recommendations. Any other id makes the load return without posting
     * anything.
     */
    data class State(
        val selectionId: Int = Int.MAX_VALUE - 1,
        val items: List<DiffItem> = emptyList()
    )

    /**
     * The variant is read asynchronously, so wishes handled before the read completes still see
     * DEFAULT.
     */
    init {
        viewModelScope.launch {
            val value = kameleoon.getPrefOrDefault(
                KameleoonExperiment.key(),
                KameleoonExperiment.ExperimentVariant.OLD.value
            )
            experimentVariant = KameleoonExperiment.ExperimentVariant.fromValue(value)
        }
    }

    /**
     * Toggles the favorite and reports the feature event in the background. It then reads the
     * favorite state back and sends it as FavoriteStateChanged, so the list reflects what
     * favoritesManager now holds.
     */
    private fun addFavorite(dto: EventDTO) {
        favoritesManager.toggleFavorite(dto)
        viewModelScope.launch {
            kameleoon.sendFeatureEvent(350776)
        }
        stateChannel.trySend(
            Wish.FavoriteStateChanged(
                dto.id,
                favoritesManager.isFavorite(dto.id, EventMappers.resolveSlug(dto), dto.type)
            )
        )
    }

    /**
     * Ids are sent as strings. On success, each result becomes an item marked with its favorite
     * state. On failure, an append gets an inline error and a first load a full-screen one. Null
     * is returned so the caller stops without posting items.
     */
    private suspend fun fetchItems(ids: List<Int>, append: Boolean): List<DiffItem>? = when (val result =
        getAdvertObjectsUseCase.searchItems(ids.map { it.toString() })) {
        is Result2.Success -> result.value.map {
            // An empty slug is passed to isFavorite as null.
            val slug = it.slug.takeIf { s -> s.isNotEmpty() }
            it.searchEventToItem(
                favoritesManager.isFavorite(
                    it.id,
                    slug,
                    it.type?.let { type -> SearchEventTypeMapper.toEventType(type) }
                )
            )
        }
        is Result2.Failure -> {
            if (append) {
                stateChannel.trySend(Wish.InlineError(result.error))
            } else {
                stateChannel.trySend(Wish.FullScreenError(result.error))
            }
            null
        }
    }

    /**
     * Picks ids by selection, fetches items, updates the remaining ids and paging, and posts the
     * merged list. Exceptions go to ErrorHandler.
     */
    private fun loadPage(page: Int, append: Boolean = false) {
        val exceptionHandler = ErrorHandler()
        loadJob?.cancel()
        loadJob = viewModelScope.launch(exceptionHandler) {
            // The paging update at the end builds on the value read when this load began.
            val pagingSnapshot = paging
            val newItems: List<DiffItem> = when (page) {
                // Default selection: ids are fetched once and then paged through
                Int.MAX_VALUE - 1 -> {
                    // Personal recommendations are used, falling back to general ones when that
                    // list is empty. The domain is empty when no city is stored.
                    if (loadedItems.isEmpty()) {
                        val domain = kmpPrefs.city?.domain ?: ""
                        val recommended = galvenorRecommendations.getPersonalRecommendations(domain)
                            .ifEmpty { galvenorRecommendations.getRecommendations(domain) }

                        loadedItems.addAll(recommended)
                        // From here, selection and loadedItems refer to the same list until
                        // selection is reassigned below.
                        selection = loadedItems
                    }

                    // -1 marks that every id has already been requested
                    if (selection.contains(-1) && append) {
                        emptyList()
                    } else {
                        // An append continues from the ids still remaining. A fresh load starts
                        // again from the first ids of loadedItems.
                        val ids = if (append) {
                            selection.take(pageSize)
                        } else {
                            loadedItems.take(pageSize)
                        }

                        // Null means fetchItems already reported the failure, so every later state
                        // update is skipped.
                        fetchItems(ids, append) ?: return@launch
                    }

                }
                // Recommendations are requested anew on every load
                Int.MAX_VALUE -> {
                    val domain = kmpPrefs.city?.domain ?: ""
                    val favs = galvenorRecommendations.getPersonalRecommendations(domain)
                        .ifEmpty { galvenorRecommendations.getRecommendations(domain) }
                    // The whole list arrives in one load, so an append has nothing more to add.
                    if (append) emptyList() else fetchItems(favs, append) ?: return@launch
                }
                else -> return@launch
            }

            if (newItems.isNotEmpty()) {
                lastPageSize = newItems.size
            }

            // Each default-selection load consumes pageSize ids; a fresh load restarts from
            // loadedItems. With 70 ids and a page size of 30, selection shrinks to 40, then 10,
            // then empty, which becomes [-1].
            if (page == Int.MAX_VALUE - 1) {
                val updatedSelection = (if (append) selection else loadedItems).drop(pageSize)
                selection = if (updatedSelection.isEmpty()) {
                    mutableListOf(-1)
                } else {
                    updatedSelection as MutableList<Int>
                }
            } else {
                // The recommendations arrive whole, so no further page is asked for.
                selection = mutableListOf(-1)
            }

            // Earlier items are kept only when appending; a fresh load replaces them.
            val baseItems = recommendations?.takeIf { append } ?: emptyList()
            val mergedItems = baseItems + newItems

            recommendations = mergedItems
            // An empty first page shows a shimmer placeholder and leaves paging untouched.
            // Otherwise, with pageSize 30, a 30-item load moves page 0 to 1 and a 12-item load
            // sets canLoadMore to false.
            if (newItems.isEmpty() && pagingSnapshot.page == 0) {
                stateChannel.trySend(Wish.ItemsLoaded(listOf(ShimmerItem())))
            } else {
                paging = if (newItems.size >= pageSize) {
                    pagingSnapshot.copy(page = pagingSnapshot.page + 1)
                } else {
                    pagingSnapshot.copy(canLoadMore = false)
                }
                loadingMore = false

                // In the new variant, only EventItem entries are kept and passed through
                // toEventItems. Other items, such as placeholders, are dropped.
                if (isNewVariant()) {
                    stateChannel.trySend(
                        Wish.ItemsLoaded(mergedItems.filterIsInstance<EventItem>().toEventItems())
                    )
                } else {
                    stateChannel.trySend(Wish.ItemsLoaded(mergedItems))
                }
            }
        }
    }

    /**
     * Returns the next State at once. Any load runs in the background and delivers its result
     * later as another wish.
     */
    override fun handleWish(wish: Wish): State {
        val prevState = state.value
        when (wish) {
            is Wish.ChangeSelection -> {
                // Paging starts over for the new selection. Placeholders are three loading items
                // in the new variant, or a retry item otherwise.
                paging = SelectionConfig()
                loadPage(wish.selection)
                return prevState.copy(
                    selectionId = wish.selection,
                    items = if (isNewVariant()) List(3) { RandomIdItem() } else listOf(RetryItem())
                )
            }
            is Wish.LoadNextPage -> {
                if (selection.contains(-1)) return prevState
                if (loadingMore) return prevState
                loadingMore = true

                loadPage(prevState.selectionId, append = true)

                // Pairs with an empty second slot show a skeleton there. A trailing placeholder is
                // added in the old variant, and in the new variant only when the last pair was
                // already full. For example, if the last pair has one event, it gets the skeleton
                // and nothing is appended.
                val baseItems = prevState.items.map {
                    if (it is TwoEventsItem && it.secondEvent == null) it.copy(skeletonOnSecondEvent = true) else it
                }.run {
                    val last = lastOrNull()

                    if (
                        (!isNewVariant()) || (
                                last is TwoEventsItem &&
                                !last.skeletonOnSecondEvent
                                )
                    ) {
                        this + if (isNewVariant()) RandomIdItem() else SpacerItem()
                    } else {
                        this
                    }
                }
                return prevState.copy(
                    items = baseItems
                )
            }
            is Wish.FullScreenError -> {
                // A full-screen error replaces every item.
                return prevState.copy(items = listOf(ErrorItem(wish.throwable)))
            }
            is Wish.ItemsLoaded -> {
                return prevState.copy(items = wish.items)
            }
            is Wish.Reset -> {
                // Nothing paged yet means a full reload with placeholders. Otherwise the append is
                // retried, the inline error item is removed, and a placeholder is added.
                val items = if (paging.page == 0) {
                    loadPage(prevState.selectionId)

                    if (isNewVariant()) List(3) { RandomIdItem() } else listOf(RetryItem())
                } else {
                    // Сохраняем текущие элементы и добавляем новый спейсер
                    loadPage(prevState.selectionId, append = true)
                    prevState.items.toMutableList().apply {
                        removeIf { it is ErrorItem3 }

                        add(if (isNewVariant()) RandomIdItem() else SpacerItem())
                    }
                }
                return prevState.copy(
                    items = items
                )
            }
            is Wish.FavoriteRequest -> {
                addFavorite(wish.event)
                return prevState
            }
            is Wish.FavoriteStateChanged -> {
                // Pairs are updated by id through updateFavoriteById; every other item goes
                // through favoritesManager.updateFavorite.
                val items = prevState.items.toMutableList().map { item ->
                    if (item is TwoEventsItem) {
                        item.updateFavoriteById(wish.itemId, wish.favorite)
                    } else {
                        favoritesManager.updateFavorite(item, wish.itemId, wish.favorite)
                    }
                }
                return prevState.copy(items = items)
            }
            is Wish.InlineError -> {
                return prevState.copy(
                    items = prevState.items.toMutableList()
                        .apply {
                            // Removes the placeholders that LoadNextPage and Reset add before
                            // appending the error item. Reset later removes that error item again.
                            removeIf { it is SpacerItem || it is RandomIdItem }

                            add(ErrorItem3(wish.throwable))
                        }
                )
            }
        }
    }

    /**
     * Receives exceptions thrown inside loadPage's coroutine. Unauthorized errors are also passed
     * to the global handler, and then a full-screen or inline error is chosen depending on whether
     * any items were loaded.
     */
    inner class ErrorHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (CommonUtils.isUnauthorizedError(exception)) {
                globalErrorHandler.handleException(context, exception)
            }
            if (recommendations.orEmpty().isEmpty()) {
                stateChannel.trySend(Wish.FullScreenError(exception))
            } else {
                stateChannel.trySend(Wish.InlineError(exception))
            }
        }
    }
}
