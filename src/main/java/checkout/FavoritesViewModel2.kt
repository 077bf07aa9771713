/*
 * Drives a favorites screen: a Refresh wish starts an asynchronous load from favoritesManager and
 * returns placeholder items at once, then the load posts ItemsLoaded or ShowError wishes to
 * stateChannel, which reduceWish turns into new FavoritesState values. Loaded favorites are sorted
 * with upcoming events first and get a section header before the first past one, and they are
 * reported to analytics. Removing a favorite toggles it in the manager and posts FavoriteToggled,
 * whose handling rebuilds the list without entries that are no longer favorites. An experiment
 * variant read at construction picks between two list layouts at each of these steps.
 */
package checkout

import android.content.Context
import analytics.Analytics
import analytics.EventItem as AnalyticsEventItem
import analytics2.ECommerceEventFactory
import app.event.ui.RandomIdItem
import app.event.ui.toEventItems
import app.event.ui.toEventItemsWithFavorites
import app.feed.items.EventItem
import app.feed.items.ErrorItem
import app.feed.items.LoadingItem
import app.feed.items.RetryItem
import app.feed.items.SectionHeaderItem
import app.feed.items.toEventItem
import app.images.FavoritesManager
import app.orders.KameleoonExperiment
import app.orders.KameleoonSource
import app.result.ErrorMapper
import app.result.Outcome
import app.format.lazyNone
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.FavoriteObjectDTO
import ru.ralvara.core.domain.event.FavoriteMappers
import ui.base.BaseViewModel
import ui.base.DiffItem
import kotlinx.coroutines.Dispatchers
import ui.base.UiMessage

class FavoritesViewModel2(
    private val favoritesManager: FavoritesManager,
    private val analytics: Analytics,
    context: Context,
    private val kameleoon: KameleoonSource,
) : BaseViewModel<FavoritesViewModel2.FavoritesState, FavoritesViewModel2.FavoritesWish, Nothing>() {

    /**
     * Stays DEFAULT until the lookup launched in init finishes, so an early Refresh can use the
     * layout for DEFAULT rather than the stored variant.
     */
    private var variant = KameleoonExperiment.ExperimentVariant.DEFAULT
    /**
     * Mapped, sorted favorites from the last successful load; the new layout rebuilds its list
     * from this and narrows it in place as favorites are removed.
     */
    private var favoriteEvents = emptyList<EventDTO>()
    /**
     * Read from resources on first use only, and used as the text of the section header above past
     * events.
     */
    private val errorText by lazyNone { context.getString(2132018125) }

    init {
        viewModelScope.launch {
            val experimentVariant =
                kameleoon.getPrefOrDefault(
                    KameleoonExperiment.experimentKey(),
                    KameleoonExperiment.ExperimentVariant.OLD.value
                )
            // fromValue maps the stored string, which falls back to OLD's value when nothing is
            // stored.
            variant = KameleoonExperiment.ExperimentVariant.fromValue(experimentVariant)
        }
    }

    override val state: MutableStateFlow<FavoritesState>
        get() = _state

    private val _state = MutableStateFlow(FavoritesState())

    private fun loadFavorites() {
        viewModelScope.launch {
            val event = favoritesManager.getFavorites()

            // Non-primary types are dropped, then a stable sort on isPastEvent puts false before
            // true: [past A, upcoming B, past C] becomes [B, A, C], keeping the order inside each
            // group.
            if (event is Outcome.Success) {
                val response = (event.data as UiMessage)
                // A null list gives an empty favoriteEvents and an empty ItemsLoaded, which
                // reduceWish shows as a single LoadingItem.
                val data = response.data as List<FavoriteObjectDTO>?

                favoriteEvents = data?.let { favorites ->
                    favorites
                        .filter { type -> EventType.isPrimaryType(type.type) }
                        .map(FavoriteMappers::toEvent)
                        .sortedWith(Comparator { e1, e2 ->
                            compareValues(
                                e1.isPastEvent,
                                e2.isPastEvent
                            )
                        })
                } ?: emptyList()

                val events = favoriteEvents.map { favorite ->
                    favorite.toEventItem(
                        favorite = true
                    )
                }.toMutableList<DiffItem>()

                // Analytics are sent whenever the raw list has entries, even if every entry was
                // filtered out as non-primary above.
                if (!data.isNullOrEmpty()) {
                    updateFavorites(data)
                }

                // The header goes right before the first past event
                val index = events.indexOfFirst { (it as EventItem).event.isPastEvent }
                // With [B, A, C] the first past event is at 1, giving [B, header, A, C]; with no
                // past events no header is added.
                if (index != -1)
                    events.add(index, SectionHeaderItem(errorText))

                if (isNewVariant) {
                    // The new layout splits at the header and reconverts each side with
                    // toEventItems; drop keeps the header at the front of the tail, but
                    // filterIsInstance removes it, so it appears once.
                    val pastIndex = events.indexOfFirst { item -> item is SectionHeaderItem }
                    if (pastIndex != -1) {
                        events.take(pastIndex).filterIsInstance<EventItem>().toEventItems()
                            .plus(events[pastIndex])
                            .plus(events.drop(pastIndex).filterIsInstance<EventItem>().toEventItems())
                    } else {
                        events.filterIsInstance<EventItem>().toEventItems()
                    }.let(FavoritesWish::ItemsLoaded)
                        .let(stateChannel::trySend)

                } else {
                    stateChannel.trySend(FavoritesWish.ItemsLoaded(events))
                }

            }

            if (event is Outcome.CodedValue) {
                // A coded failure is turned into an exception from its code and shown like any
                // other error.
                FavoritesWish.ShowError(ErrorMapper.toHttpException(event.code))
                    .let(stateChannel::trySend)
            }

            // A null exception sends nothing, so the screen stays in the progress state set by
            // Refresh.
            if (event is Outcome.Error) {
                val exc = event.ex
                exc?.let {
                    Logger.log("Error while loading favorite events: $it")
                    FavoritesWish.ShowError(it)
                        .let(stateChannel::trySend)
                }
            }
        }
    }

    override fun reduceWish(wish: FavoritesWish): FavoritesState = when (wish) {
        FavoritesWish.Refresh -> {
            // The load runs in a coroutine, so this placeholder state is returned before its
            // result arrives as ItemsLoaded or ShowError.
            loadFavorites()

            val loadingItems = if (isNewVariant) {
                MutableList(3) { RandomIdItem() }
            } else {
                listOf(RetryItem())
            }

            state.value.copy(progress = true, favoriteItems = loadingItems)
        }

        is FavoritesWish.ItemsLoaded -> {
            state.value.copy(
                progress = false,
                favoriteItems = wish.items.ifEmpty {
                    // An empty result is shown as one LoadingItem rather than an empty list.
                    listOf(LoadingItem())
                }
            )
        }

        is FavoritesWish.RemoveFavorite -> {
            removeFavorite(wish)
            state.value
        }

        is FavoritesWish.FavoriteToggled -> {
            publishItems(state.value)
            state.value
        }

        is FavoritesWish.ShowError -> {
            // Replaces all items with a single ErrorItem; the error field is left unchanged.
            state.value.copy(
                progress = false,
                favoriteItems = listOf(ErrorItem(wish.exc)),
            )
        }
    }

    private fun removeFavorite(action: FavoritesWish.RemoveFavorite) {
        // The manager is toggled first so that the isFavorite call below reads the new status.
        favoritesManager.toggleFavorite(action.event)
        viewModelScope.launch {
            kameleoon.sendFeatureEvent(350776)
        }
        // reduceWish answers FavoriteToggled by calling publishItems, which rebuilds the list; the
        // id and flag carried here are not read there.
        stateChannel.trySend(
            FavoritesWish.FavoriteToggled(
                action.event.id,
                favoritesManager.isFavorite(
                    action.event.id,
                    action.event.slug,
                    action.event.type
                )
            )
        )
    }

    private fun updateFavorites(favorites: List<FavoriteObjectDTO>) {
        val items = ArrayList<AnalyticsEventItem>().apply {
            // Positions count only primary-type favorites: with three favorites whose second is
            // not primary, the list gets positions 0 and 1.
            favorites
                .filter { type -> EventType.isPrimaryType(type.type) }
                .forEachIndexed { index, fav ->
                    add(
                        AnalyticsEventItem(
                            name = fav.name.orEmpty(),
                            id = fav.id,
                            startTime = fav.eventDates?.from,
                            endTime = fav.eventDates?.to,
                            venueName = fav.venue?.name,
                            minPrice = fav.price.min,
                            position = index
                        )
                    )
                }
        }
        analytics.sendEvent(ECommerceEventFactory.viewItemList(items = items))

        // Keys use the unfiltered list, so the same three favorites give item0, item1 and item2.
        favorites
            .mapIndexed { index, favorite ->
                "item$index" to favorite.id.toString()
            }
            .toMap()
            .also { analytics.sendScreenEvent(ECommerceEventFactory.buildScreenEvent(itemIds = it)) }
    }

    private fun publishItems(currentState: FavoritesState) {
        if (isNewVariant) {
            viewModelScope.launch {
                // Keeps only events still in favorites and stores the result, so later calls start
                // from the reduced list.
                favoriteEvents = favoriteEvents
                    .filter { favoritesManager.isInFavorites(slug = it.slug, type = it.type) }

                // favoriteEvents is sorted upcoming-first, so this index splits it into an
                // upcoming part and a past part; -1 means no past events and no header.
                val index = favoriteEvents.indexOfFirst { it.isPastEvent }

                val whenNotInFavorites: (Int, String?, EventType) -> Boolean =
                    { _, _, _ -> true }

                if (index != -1) {
                    favoriteEvents
                        .take(index)
                        .toEventItemsWithFavorites(isInFavorites = whenNotInFavorites)
                        .plus(element = SectionHeaderItem(errorText))
                        .plus(
                            favoriteEvents
                                .drop(index)
                                .toEventItemsWithFavorites(isInFavorites = whenNotInFavorites)
                        )
                } else {
                    favoriteEvents
                        .toEventItemsWithFavorites(isInFavorites = whenNotInFavorites)
                }.let(FavoritesWish::ItemsLoaded)
                    .let(stateChannel::trySend)
            }
        } else {
            // The old layout filters the items already on screen: event items leave when no longer
            // favorites, while headers and all other items stay.
            currentState.favoriteItems
                .toMutableList()
                .filter { item ->
                    when (item) {
                        is EventItem -> {
                            favoritesManager.isFavorite(
                                item.event.id,
                                item.event.slug,
                                item.event.type
                            )
                        }

                        else -> true
                    }
                }.let { items ->
                    // Without past events the section header is dropped
                    items.filterIsInstance<EventItem>().any { it.event.isPastEvent }
                        .let { hasPast ->
                            if (hasPast) {
                                items
                            } else items.filterNot { it is SectionHeaderItem }
                        }
                }.let { items ->
                    FavoritesWish.ItemsLoaded(items)
                        .let(stateChannel::trySend)
                }
        }
    }

    /**
     * True when the variant, or its value string, matches NEW; every layout choice in this class
     * reads it.
     */
    private val isNewVariant: Boolean
        get() = variant == KameleoonExperiment.ExperimentVariant.NEW ||
                variant.value == KameleoonExperiment.ExperimentVariant.NEW.value

    /**
     * Held in _state; reduceWish returns copies of the current value with new progress and
     * favoriteItems.
     */
    data class FavoritesState(
        val error: Throwable? = null,
        val progress: Boolean = false,
        val favoriteItems: List<DiffItem> = emptyList(),
    ) {
        override fun toString(): String =
            "State(error=$error, progress=$progress, favoriteItems=$favoriteItems)"
    }

    /**
     * Besides Refresh and RemoveFavorite, this class posts ItemsLoaded, ShowError and
     * FavoriteToggled itself after its own asynchronous or follow-up work.
     */
    sealed class FavoritesWish {
        object Refresh : FavoritesWish()
        class ShowError(val exc: Throwable) : FavoritesWish()
        class ItemsLoaded(val items: List<DiffItem>) : FavoritesWish()
        class RemoveFavorite(val event: EventDTO) : FavoritesWish()
        class FavoriteToggled(val id: Int, val favorite: Boolean) : FavoritesWish()
    }
}
