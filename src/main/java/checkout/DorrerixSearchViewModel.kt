/*
 * Drives a search screen for one dorrerixId by turning each Wish into a new State inside reduce.
 * LoadDetails, Refresh and LoadNextPage return a loading state at once and start a coroutine. That
 * coroutine later posts its outcome back as another Wish: DetailsLoaded, DetailsFailed,
 * ItemsLoaded or SearchFailed. Only reduce builds the new item list from those outcomes. The page,
 * hasMore and sortType fields are shared between reduce and the search coroutines. hasNewSortType
 * picks between two list layouts: editing RandomIdItem and ErrorItem3 placeholders directly, or
 * delegating loading, append and error handling to searchResultItemsBuilder.
 */
package checkout

import android.content.Context
import androidx.lifecycle.viewModelScope
import api.promotions.GetDorrerixDetailsUseCase
import app.category.SearchEventsUseCase
import app.checkout3.ItemListUpdater
import app.event.ui.NewEventRecommendationItem
import app.event.ui.RandomIdItem
import app.event.ui.TwoEventsItem
import app.event.ui.toEventItemsWithFavorites
import app.event.ui.updateFavoriteById
import app.feed.items.ErrorItem
import app.feed.items.ErrorItem3
import app.feed.items.EventItem as EventCardItem
import app.feed.items.ItemListItem
import app.feed.items.RetryItem
import app.feed.items.SectionHeaderItem
import app.feed.items.toEventItem
import app.images.FavoritesManager
import app.orders.KameleoonExperiment.ExperimentVariant
import app.orders.KameleoonSource
import apiresult.Result2
import dorrerix.DorrerixHeaderItem
import app.feed.items.EmptyStateItem
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.kmp.domain.dorrerix.DorrerixDetailsDTO
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState
import venues.VenueListItem

/**
 * dorrerixId is supplied at creation through ViewModelFactory, while Dagger injects the other
 * dependencies.
 */
class DorrerixSearchViewModel @AssistedInject constructor(
    @Assisted val dorrerixId: Int,
    private val context: Context,
    private val getDorrerixDetailsUseCase: GetDorrerixDetailsUseCase,
    private val searchEventsUseCase: SearchEventsUseCase,
    private val favoritesManager: FavoritesManager,
    private val kameleoon: KameleoonSource,
    private val searchResultItemsBuilder: ItemListUpdater,
) : BaseViewModel<DorrerixSearchViewModel.State, DorrerixSearchViewModel.Wish, Nothing>() {

    @AssistedFactory
    interface ViewModelFactory {
        fun create(dorrerixId: Int): DorrerixSearchViewModel
    }

    /**
     * dorrerixTitle stays empty until the first DetailsLoaded sets it from the loaded details.
     */
    data class State(
        val dorrerixId: Int,
        val dorrerixTitle: String = "",
        val items: List<DiffItem> = emptyList(),
    )

    /**
     * ToggleFavorite, LoadDetails, LoadNextPage and Refresh are requests, while the other wishes
     * carry results posted back by the launched coroutines.
     */
    sealed class Wish {
        class ToggleFavorite(val event: EventDTO) : Wish()
        class FavoriteChanged(val itemId: Int, val isFavorite: Boolean) : Wish()
        object LoadDetails : Wish()
        class DetailsLoaded(val dorrerixDetails: DorrerixDetailsDTO) : Wish()
        class DetailsFailed(val error: Throwable) : Wish()
        class ItemsLoaded(val newItems: List<DiffItem>) : Wish()
        class SearchFailed(val throwable: Throwable) : Wish()
        object LoadNextPage : Wish()
        object Refresh : Wish()
    }

    override val stateFlow: MutableStateFlow<State> =
        MutableStateFlow(State(dorrerixId = dorrerixId))

    /**
     * Starts at 1 and is incremented only by LoadNextPage, before the request for the new page is
     * launched.
     */
    private var page = 1

    /**
     * Starts true so the first LoadNextPage proceeds, and afterwards it is set only by a
     * successful search response.
     */
    private var hasMore = true

    private var sortType: ExperimentVariant = ExperimentVariant.DEFAULT

    /**
     * Counts as NEW either by equality or by a matching value, and it selects the
     * placeholder-based list editing in reduce.
     */
    private val hasNewSortType: Boolean
        get() = sortType == ExperimentVariant.NEW || sortType.value == ExperimentVariant.NEW.value

    override fun reduce(wish: Wish): State {
        val state = stateFlow.value
        return when (wish) {
            // The request runs asynchronously, so RetryItem is shown as the only item until
            // DetailsLoaded or DetailsFailed replaces the whole list.
            Wish.LoadDetails -> {
                loadDetails(dorrerixId)
                state.copy(items = listOf(RetryItem()))
            }

            Wish.Refresh -> {
                loadSearchPage(dorrerixId)
                // With the new sort, any previous ErrorItem3 is removed so a retry does not leave
                // a stale error, and a RandomIdItem is appended as the loading marker that
                // ItemsLoaded or SearchFailed later removes.
                val newItems = if (hasNewSortType) {
                    state.items.toMutableList().apply {
                        removeIf { it is ErrorItem3 }
                        add(RandomIdItem())
                    }
                } else {
                    searchResultItemsBuilder.showLoading(state.items)
                }
                state.copy(items = newItems)
            }

            is Wish.DetailsLoaded -> {
                // Venue entries become VenueListItem and all other types become event items, each
                // marked with its current favorite status.
                val eventItems = wish.dorrerixDetails.searchResult.items
                    .map { EventMappers.fromItem(it) }
                    .map { item ->
                        if (item.type == EventType.VENUE) {
                            VenueListItem(
                                EventMappers.toVenue(item),
                                favoritesManager.isInFavorites(item.id, type = item.type)
                            )
                        } else item.toEventItem(
                            favorite = favoritesManager.isInFavorites(
                                item.id,
                                EventMappers.resolveSlug(item),
                                item.type
                            )
                        )
                    }
                val dorrerixTitle = wish.dorrerixDetails.dorrerix.name
                // With no results the list holds only EmptyStateItem and no header is shown. With
                // three results it holds five items: the header, the section title, then the three
                // events.
                val items = if (eventItems.isEmpty()) {
                    listOf(
                        EmptyStateItem(),
                    )
                } else {
                    listOf(
                        DorrerixHeaderItem(wish.dorrerixDetails.dorrerix),
                        SectionHeaderItem(context.getString(R.string.available_events))
                    ) + eventItems
                }
                state.copy(
                    items = items,
                    dorrerixTitle = dorrerixTitle
                )
            }

            is Wish.DetailsFailed -> {
                // Replaces the whole list, so any earlier content is dropped in favour of the
                // single error item.
                state.copy(items = listOf(ErrorItem(wish.error)))
            }

            Wish.LoadNextPage -> {
                // Once a response shows no further pages, later LoadNextPage wishes return the
                // same state and launch nothing.
                if (hasMore) {
                    // Incremented before loadSearchPage so the launched coroutine requests the
                    // next page rather than the one already shown.
                    page++
                    loadSearchPage(dorrerixId)
                    val newItems = if (hasNewSortType) {
                        state.items + RandomIdItem()
                    } else {
                        searchResultItemsBuilder.showLoading(state.items)
                    }
                    state.copy(items = newItems)
                } else {
                    state
                }
            }

            is Wish.ToggleFavorite -> {
                toggleFavorite(wish.event)
                state
            }

            is Wish.FavoriteChanged -> {
                // Every item is rebuilt, but only entries whose id matches wish.itemId change
                // their favorite flag, and each container type is updated through its own helper.
                val newItems = state.items.toMutableList()
                    .map { item ->
                        when (item) {
                            is ItemListItem -> {
                                // After the update, filterIsInstance keeps only EventCardItem
                                // children, so any child of another type is dropped from the
                                // rebuilt ItemListItem.
                                ItemListItem(item.items.map {
                                    favoritesManager.withFavorite(
                                        it as DiffItem,
                                        wish.itemId,
                                        wish.isFavorite
                                    )
                                }.filterIsInstance<EventCardItem>())
                            }

                            is VenueListItem -> {
                                favoritesManager.updateVenueItem(
                                    item,
                                    wish.itemId,
                                    wish.isFavorite
                                )
                            }

                            is TwoEventsItem -> {
                                item.updateFavoriteById(
                                    wish.itemId,
                                    wish.isFavorite
                                )

                            }

                            is NewEventRecommendationItem -> {
                                item.withItems(
                                    item.items.map
                                    {
                                        // Only the matching recommendation is copied with the new
                                        // flag; the others are kept as they are.
                                        if (it.id == wish.itemId) it.copy(isFavorite = wish.isFavorite) else it
                                    })
                            }

                            else -> {
                                favoritesManager.withFavorite(
                                    item,
                                    wish.itemId,
                                    wish.isFavorite
                                )
                            }
                        }
                    }
                state.copy(items = newItems)
            }

            is Wish.ItemsLoaded -> {
                // With the new sort, the RandomIdItem loading marker is removed before the new
                // page is appended at the end of the list.
                val newItems = if (hasNewSortType) {
                    state.items.toMutableList().apply {
                        removeIf { it is RandomIdItem }
                        addAll(wish.newItems)
                    }
                } else {
                    searchResultItemsBuilder.appendItems(wish.newItems, state.items)
                }
                state.copy(items = newItems)
            }

            is Wish.SearchFailed -> {
                val errorItems = if (hasNewSortType) {
                    state.items.toMutableList().apply {
                        // Removing both the marker and any earlier ErrorItem3 before adding the
                        // new one leaves at most one ErrorItem3, always at the end of the list.
                        removeIf { it is RandomIdItem || it is ErrorItem3 }
                        val error = ErrorItem3(
                            throwable = wish.throwable
                        )
                        add(error)
                    }
                } else {
                    searchResultItemsBuilder.withError(
                        state.items,
                        wish.throwable
                    )
                }
                state.copy(items = errorItems)
            }
        }
    }

    /**
     * Flips the favorite in FavoritesManager, then reports it through the list update below and a
     * Kameleoon feature event.
     */
    private fun toggleFavorite(event: EventDTO) {
        favoritesManager.toggleFavorite(event)
        // reports the favorite toggle to Kameleoon
        viewModelScope.launch {
            kameleoon.sendFeatureEvent(350776)
        }
        // The new status is read back from FavoritesManager after the toggle and posted as
        // FavoriteChanged, so the list changes in a later reduce call while ToggleFavorite itself
        // returns the state unchanged.
        stateChannel.trySend(
            Wish.FavoriteChanged(
                itemId = event.id,
                isFavorite = favoritesManager.isInFavorites(
                    event.id,
                    EventMappers.resolveSlug(event),
                    event.type
                )
            )
        )
    }

    /**
     * page and hasNewSortType are read when the coroutine runs, so they reflect the values set by
     * the reduce call that launched it.
     */
    private fun loadSearchPage(dorrerixId: Int) {
        viewModelScope.launch {
            // Each page asks for 30 results for this dorrerixId.
            when (val result = searchEventsUseCase(
                page = page,
                perPage = 30,
                dorrerixId = dorrerixId
            )) {
                is Result2.Success -> {
                    val events = result.value.items
                        .map { EventMappers.fromItem(it) }
                    // The new sort builds items with toEventItemsWithFavorites, while the old path
                    // repeats the venue and event mapping used for DetailsLoaded.
                    val eventItems = if (hasNewSortType) {
                        events.toEventItemsWithFavorites(
                            isInFavorites = favoritesManager::isInFavorites
                        )
                    } else {
                        events.map { item ->
                            if (item.type == EventType.VENUE) {
                                VenueListItem(
                                    EventMappers.toVenue(item),
                                    favoritesManager.isInFavorites(item.id, type = item.type)
                                )
                            } else item.toEventItem(
                                favorite = favoritesManager.isInFavorites(
                                    item.id,
                                    EventMappers.resolveSlug(item),
                                    item.type
                                )
                            )
                        }
                    }
                    // For example, with pagesCount 3, loading page 2 leaves hasMore true, while
                    // loading page 3 sets it false and stops further LoadNextPage requests.
                    hasMore = result.value.pagination.pagesCount > page
                    stateChannel.trySend(Wish.ItemsLoaded(eventItems))
                }

                is Result2.Failure -> stateChannel.trySend(Wish.SearchFailed(result.error.cause))
            }
        }
    }

    /**
     * Posts its result through sendState rather than stateChannel.trySend, and either outcome
     * replaces the RetryItem shown by LoadDetails.
     */
    private fun loadDetails(dorrerixId: Int) {
        viewModelScope.launch {
            when (val result = getDorrerixDetailsUseCase.fetchCashback(dorrerixId)) {
                is Result2.Success -> sendState(Wish.DetailsLoaded(result.value))
                is Result2.Failure -> sendState(Wish.DetailsFailed(result.error.cause))
            }
        }
    }
}
