/*
 * Drives a venue screen. LoadVenue fetches the venue and builds header rows (image, address link,
 * favorite actions, optional description), then requests the first page of the venue's events, 30
 * per page. Work runs in viewModelScope coroutines, and the results go to stateChannel as further
 * wishes such as ContentLoaded, ItemsLoaded or ShowError, so reduce is the only place state is
 * rebuilt. page and hasMore carry pagination between RefreshNext, loadEvents and ItemsLoaded. An
 * experiment variant read at init picks how event rows and the loading row are built. Favorite
 * changes rebuild the event rows and send a fresh ContentLoaded.
 */
package checkout

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.category.SearchEventsUseCase
import app.checkout2.NavigationAppResolver
import app.checkout3.ItemListUpdater
import app.event.ui.LoadingItem as RandomIdItem
import app.event.ui.TwoEventsItem
import app.event.ui.toEventItemsWithFavorites
import app.event.ui.updateFavoriteById
import app.event.ui.withFavoriteState
import app.feed.items.EventItem
import app.feed.items.toEventItem
import app.images.FavoritesManager
import app.ralvara.settings.SessionStorage
import logging.Logger
import app.mapper.AddressMapper
import app.mapper.toFavoriteObjectOrNull
import app.orders.KameleoonExperiment
import app.orders.KameleoonExperiment.ExperimentVariant
import app.orders.KameleoonSource
import preferences.AppPreferences
import app.venue.items.ActionsItem
import app.venue.items.ButtonItem
import app.venue.items.DescriptionItem
import app.venue.items.ImageItem
import app.venue.items.LinkItem
import app.qualafen.GetQualaFen
import apiresult.AppError
import apiresult.Result2
import app.api.result.AuthResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.LocationDTO
import ru.ralvara.core.domain.event.NavAppDTO
import ru.ralvara.kmp.domain.PaginationDTO
import ru.ralvara.kmp.domain.search.FilterDTO
import ru.ralvara.kmp.domain.search.SearchDTO
import ru.ralvara.kmp.domain.venue.VenueDTO
import ui.base.BaseViewModel
import ui.base.DiffItem

class VenuePageViewModel(
    private val context: Context,
    private val getQualaFenUseCase: GetQualaFen,
    private val searchEventsUseCase: SearchEventsUseCase,
    private val searchResultItemsBuilder: ItemListUpdater,
    private val favoritesManager: FavoritesManager,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val kameleoon: KameleoonSource,
) : BaseViewModel<VenuePageViewModel.State, VenuePageViewModel.Wish, VenuePageViewModel.SideEffect>() {

    companion object {}

    /**
     * Inputs to reduce: some come from the screen, and others are results that this class's
     * coroutines and helpers send to stateChannel.
     */
    sealed class Wish {
        class LoadVenue(val venueId: Int) : Wish()
        class OpenIntents(val intents: List<NavAppDTO>) : Wish()
        class ShowError(val error: Throwable) : Wish()
        class ContentLoaded(val items: List<DiffItem>, val venueInfo: VenueDTO, val events: List<DiffItem>) : Wish()
        class ShowLocation(val location: LocationDTO) : Wish()
        class FavoriteChanged(val id: Int, val favorite: Boolean) : Wish()
        class AddEventFavorite(val event: EventDTO) : Wish()
        object ButtonClick : Wish()
        class ItemsLoaded(val newItems: List<DiffItem>) : Wish()
        object RefreshNext : Wish()
        object Refresh : Wish()
        class UpdateSubscription(val subscribed: Boolean) : Wish()
    }

    /**
     * One-off signals for the screen, sent through eventChannel rather than kept in State.
     */
    sealed class SideEffect {
        class OpenNavApps(val navApps: List<NavAppDTO>) : SideEffect()
        object Unauthorized : SideEffect()
    }

    sealed class ViewState {
        class Content(val items: List<DiffItem>) : ViewState()
        class Error(val error: Throwable) : ViewState()
        object Idle : ViewState()
    }

    /**
     * Last events page requested. loadVenue sets it to 1, RefreshNext raises it before loading,
     * and a failed loadEvents lowers it again so the same page is retried.
     */
    private var page: Int = 0

    /**
     * items is the full rendered list (header rows plus event rows); events holds only the event
     * rows, which the favorite updates rebuild.
     */
    data class State(
        val items: List<DiffItem> = listOf(),
        val events: List<DiffItem> = listOf(),
        val viewState: ViewState = ViewState.Content(listOf()),
        val venueInfo: VenueDTO? = null,
    )

    override val stateFlow: MutableStateFlow<State> = MutableStateFlow(
        State()
    )

    private val currentItems = mutableListOf<DiffItem>()

    /**
     * Stays DEFAULT until the init coroutine replaces it, so any load finishing before then uses
     * the old-sort branches.
     */
    private var sortMode = ExperimentVariant.DEFAULT

    init {
        // picks the events list layout from the experiment
        viewModelScope.launch {
            // If the preference is missing, OLD's value is the fallback, so the new layout appears
            // only when the experiment stores NEW.
            sortMode = ExperimentVariant.fromValue(
                kameleoon.getPrefOrDefault(
                    KameleoonExperiment.experimentKey(),
                    ExperimentVariant.OLD.value()
                )
            )
        }
    }

    /**
     * True when the variant is NEW itself or one whose value() equals NEW's, so a separate
     * instance carrying that value still counts.
     */
    private fun isNewSort(): Boolean {
        return sortMode == ExperimentVariant.NEW || sortMode.value() == ExperimentVariant.NEW.value()
    }

    /**
     * Starts true and is reset after each successful load to pagesCount > page; for example, 3
     * pages with page 1 gives true, and at page 3 it gives false and RefreshNext does nothing.
     */
    private var hasMore = true

    /**
     * Builds the next State from the current stateFlow value. Wishes that start work return the
     * state unchanged (or Idle) and their results come back later as other wishes.
     */
    override fun reduce(wish: Wish): State {
        val s = stateFlow.value
        return when (wish) {
            is Wish.LoadVenue -> {
                loadVenue(wish.venueId)
                // Idle marks loading until ContentLoaded or ShowError arrives from the coroutine.
                s.copy(viewState = ViewState.Idle)
            }

            is Wish.ShowError -> {
                s.copy(viewState = ViewState.Error(wish.error))
            }

            is Wish.ContentLoaded -> {
                // items, events and venueInfo are replaced together, and the Content view state
                // shows the same list as items.
                s.copy(
                    items = wish.items,
                    events = wish.events,
                    viewState = ViewState.Content(wish.items),
                    venueInfo = wish.venueInfo,
                )
            }

            is Wish.ShowLocation -> {
                openNavigation(wish.location)
                s
            }

            is Wish.OpenIntents -> {
                // Sent as a side effect so the screen opens the apps once, instead of the list
                // being stored in State.
                eventChannel.trySend(SideEffect.OpenNavApps(wish.intents))
                s
            }

            // Expects a venue already loaded, since venueInfo is asserted non-null.
            Wish.RefreshNext -> {
                if (hasMore) {
                    // Raised before loadEvents because the launched coroutine reads page; after
                    // loadVenue set 1, this requests page 2.
                    page += 1
                    val v = s.venueInfo!!
                    loadEvents(v)
                    // A loading row is appended now, and ItemsLoaded removes it when the page
                    // arrives.
                    val list = if (isNewSort()) {
                        s.items + RandomIdItem()
                    } else {
                        searchResultItemsBuilder.showLoading(s.items)
                    }
                    s.copy(
                        items = list,
                        viewState = ViewState.Content(list)
                    )
                } else s
            }

            is Wish.AddEventFavorite -> {
                // Favoriting needs a signed-in user; otherwise the screen gets Unauthorized
                // and the state is unchanged.
                if (kmpPrefs.isUserLoggedIn()) {
                    addFavorite(wish.event)
                } else {
                    eventChannel.trySend(SideEffect.Unauthorized)
                }
                s
            }

            Wish.Refresh -> {
                refresh()
                s
            }

            Wish.ButtonClick -> {
                if (kmpPrefs.isUserLoggedIn()) {
                    // removeFavorite toggles the venue's favorite state in either direction, and
                    // the new flag comes back as UpdateSubscription.
                    removeFavorite()
                } else {
                    eventChannel.trySend(SideEffect.Unauthorized)
                }
                s
            }

            is Wish.FavoriteChanged -> {
                // Each event row gets the new flag for the matching id. For rows other than
                // TwoEventsItem, the same number given as bgColor when rows are built is passed
                // again.
                val list = s.events
                    .toMutableList()
                    .map {
                        if (it is TwoEventsItem) {
                            it.updateFavoriteById(wish.id, wish.favorite)
                        } else {
                            favoritesManager.updateFavorite(it, wish.id, wish.favorite, true, 2130968989)
                        }
                    }
                // Event rows are dropped from the visible list and the updated ones are appended
                // at the end. This keeps order because loadVenue puts all header rows before the
                // events. If the view state is not Content, nothing is sent.
                val newItems = (state.value.viewState as? ViewState.Content)
                    ?.items
                    ?.filterNot { it is EventItem || it is TwoEventsItem }
                    ?.toMutableList()
                    ?.apply {
                        this.addAll(list)
                    }
                newItems?.let {
                    val vi = state.value.venueInfo
                    // Without venueInfo no ContentLoaded can be built, so the update is dropped.
                    if (vi != null) {
                        stateChannel.trySend(
                            Wish.ContentLoaded(
                                items = it,
                                venueInfo = vi,
                                events = list
                            )
                        )
                    }
                }
                // State is unchanged here; the change arrives through the ContentLoaded sent
                // above.
                s
            }

            is Wish.UpdateSubscription -> {
                // replaces the actions item at its position
                val itemsFromPrevState = (state.value.viewState as? ViewState.Content)?.items
                itemsFromPrevState?.let {
                    // first throws if no ActionsItem exists, and loadVenue always adds one. For
                    // [Image, Link, Actions, Description], the index is 2, filtering leaves three
                    // rows, and the new ActionsItem goes back in at 2.
                    val actionsItem = itemsFromPrevState.first { it is ActionsItem }
                    val actioIndex = itemsFromPrevState.indexOf(actionsItem)
                    val newItems = itemsFromPrevState.filterNot { it is ActionsItem }.toMutableList()
                    newItems.add(actioIndex, ActionsItem(wish.subscribed))
                    val vi = state.value.venueInfo
                    if (vi != null) {
                        stateChannel.trySend(
                            Wish.ContentLoaded(
                                items = newItems,
                                venueInfo = vi,
                                events = s.events
                            )
                        )
                    }
                }
                s
            }

            is Wish.ItemsLoaded -> {
                // Must undo whichever loading row RefreshNext added: drop RandomIdItem under the
                // new sort, or merge through the updater otherwise. events grows by each page, so
                // it holds every loaded page.
                val appendItems = if (isNewSort()) {
                    s.items.toMutableList().apply {
                        // Removes the RandomIdItem that RefreshNext appended before adding the new
                        // page.
                        this.removeIf { it is RandomIdItem }
                        this.addAll(wish.newItems)
                    }
                } else {
                    // Under the old sort, the updater merges the page into the list that
                    // showLoading produced.
                    searchResultItemsBuilder.appendItems(
                        newItems = wish.newItems,
                        currentItems = s.items
                    )
                }
                s.copy(
                    items = appendItems,
                    events = s.events + wish.newItems,
                    viewState = ViewState.Content(appendItems)
                )
            }
        }
    }

    /**
     * Runs in viewModelScope and reports only through stateChannel, as ContentLoaded on success or
     * ShowError when the venue request fails.
     */
    fun loadVenue(venueId: Int) {
        viewModelScope.launch {
            val ixbeRia = getQualaFenUseCase.loadQualaFen(venueId)
            // Any AuthResult other than Success becomes a Failure whose IllegalStateException
            // message is that result's string form.
            val v = if (ixbeRia is AuthResult.Success) {
                Result2.Success(ixbeRia.body.venue)
            } else {
                Result2.Failure(AppError.MessageError(IllegalStateException("$ixbeRia")))
            }
            when (v) {
                is Result2.Success -> {
                    val venue = v.value

                    // allocate items

                    val newItems = mutableListOf<DiffItem>()

                    // Header order is image, address link, actions, then description.
                    // UpdateSubscription relies on the ActionsItem added here.
                    newItems.add(
                        ImageItem(
                            image = venue.horizontalImage,
                        )
                    )

                    newItems.add(
                        LinkItem(
                            title = venue.name ?: "",
                            subTitle = venue.address.addressString,
                            mapIntents = AddressMapper.map(venue.address)
                        )
                    )

                    // The actions row starts from the venue's current favorite state.
                    newItems.add(
                        ActionsItem(
                            isFavorite = favoritesManager.isInFavorites(venue.id, type = EventType.VENUE)
                        )
                    )

                    // A blank description adds no row, so the header then has three rows.
                    if (venue.description.isNotBlank()) {
                        newItems.add(
                            DescriptionItem(
                                header = venue.name ?: "",
                                description = venue.description
                            )
                        )
                    }

                    // load venue events
                    page = 1

                    // Always requests page 1, since page was just reset.
                    val searchResults = when (val events = searchEventsUseCase.search(
                        page = page,
                        perPage = 30,
                        FilterDTO(venueId = venueId)
                    )) {
                        is Result2.Success -> events.value

                        is Result2.Failure -> {
                            events.error.cause
                            SearchDTO(
                                pagination = PaginationDTO(1, 0),
                                items = emptyList(),
                            )
                        }
                    }

                    // Rows are built per the experiment. The old path marks each event favorite by
                    // id, slug and type.
                    val newEvents = if (isNewSort()) {
                        searchResults.items.map {
                            EventMappers.fromItem(it)
                        }.toEventItemsWithFavorites(
                            true,
                            favoritesManager::isInFavorites
                        )
                    } else {
                        searchResults.items.map {
                            EventMappers.fromItem(it)
                        }.map {
                            it.toEventItem(
                                favorite = favoritesManager.isInFavorites(
                                    it.id,
                                    it.slug,
                                    it.type
                                ),
                                bgColor = 2130968989,
                            )
                        }
                    }

                    // The button row appears only when there is at least one event, directly
                    // before the events.
                    if (newEvents.isNotEmpty()) {
                        newItems.add(ButtonItem)
                        newItems.addAll(newEvents)
                    }

                    // With 4 pages and page 1, hasMore is true and RefreshNext can request page 2.
                    hasMore = searchResults.pagination.pagesCount > page
                    stateChannel.trySend(
                        Wish.ContentLoaded(
                            items = newItems,
                            venueInfo = venue,
                            events = newEvents
                        )
                    )
                }
                is Result2.Failure -> {
                    // The failure's cause is logged, then shown as the error view state.
                    val cause = v.error.cause
                    Logger.i(cause)
                    stateChannel.trySend(
                        Wish.ShowError(cause)
                    )
                }
            }
        }
    }

    /**
     * The resolved apps come back as OpenIntents, which reduce turns into the OpenNavApps side
     * effect.
     */
    fun openNavigation(location: LocationDTO) {
        val apps = NavigationAppResolver.getNavApps(context, location)
        stateChannel.trySend(
            Wish.OpenIntents(apps)
        )
    }

    /**
     * Reads page when the request is built, so RefreshNext must raise it first. The result reaches
     * reduce only as ItemsLoaded.
     */
    fun loadEvents(venue: VenueDTO) {
        viewModelScope.launch {
            // load venue items
            val result = searchEventsUseCase.search(
                page = page,
                perPage = 30,
                FilterDTO(venueId = venue.id)
            )
            when (result) {
                is Result2.Failure -> {
                    // A failed page still sends ItemsLoaded, with an empty list, so the loading
                    // row is removed. hasMore stays as it was and page steps back so the same
                    // page is requested again.
                    result.error
                    page -= 1
                    stateChannel.trySend(
                        Wish.ItemsLoaded(
                            emptyList()
                        )
                    )
                }

                is Result2.Success -> {
                    // Rows are mapped the same way as the first page in loadVenue, so every page
                    // matches the current layout.
                    val searchResult = result.value
                    val items = if (isNewSort()) {
                        searchResult.items.map { EventMappers.fromItem(it) }.toEventItemsWithFavorites(
                            true,
                            favoritesManager::isInFavorites
                        )
                    } else {
                        searchResult.items
                            .map { EventMappers.fromItem(it) }
                            .map {
                                it.toEventItem(
                                    favorite = favoritesManager.isInFavorites(it.id, it.slug, it.type),
                                    bgColor = 2130968989,
                                )
                            }
                    }
                    // Updated only on success; a failure keeps the previous value.
                    hasMore = searchResult.pagination.pagesCount > page
                    stateChannel.trySend(
                        Wish.ItemsLoaded(items)
                    )
                }
            }
        }
    }

    /**
     * Does nothing until a venue is loaded. The favorite flag is read back after the toggle, so
     * UpdateSubscription carries the stored state even when toFavoriteObjectOrNull gives null and
     * nothing is toggled.
     */
    fun removeFavorite() {
        val venue = state.value.venueInfo ?: return
        venue.toFavoriteObjectOrNull()?.let {
            favoritesManager.toggleVenueFavorite(it)
        }
        stateChannel.trySend(
            Wish.UpdateSubscription(
                favoritesManager.isInFavorites(venue.id, type = EventType.VENUE)
            )
        )
    }

    /**
     * Toggles the event and then reads its favorite state back, so FavoriteChanged carries the
     * stored result rather than an assumed flip. The feature event is sent in its own coroutine
     * and does not delay this.
     */
    private fun addFavorite(dto: EventDTO) {
        favoritesManager.toggleFavorite(dto)
        viewModelScope.launch { kameleoon.sendFeatureEvent(350776) }
        stateChannel.trySend(
            Wish.FavoriteChanged(
                id = dto.id,
                favorite = favoritesManager.isInFavorites(dto.id, dto.slug, dto.type)
            )
        )
    }

    /**
     * Like FavoriteChanged, but every event row re-reads its favorite flag from favoritesManager
     * instead of changing one id. The rebuilt list goes out as ContentLoaded, and only when the
     * view state is Content and a venue is loaded.
     */
    private fun refresh() {
        val list = state.value.events
            .toMutableList()
            .map {
                if (it is TwoEventsItem) {
                    it.withFavoriteState(favoritesManager::isInFavorites)
                } else {
                    favoritesManager.refreshEventItem(it)
                }
            }
        val newItems = (state.value.viewState as? ViewState.Content)
            ?.items
            ?.filterNot { it is EventItem || it is TwoEventsItem }
            ?.toMutableList()
            ?.apply {
                this.addAll(list)
            }
        newItems?.let {
            val vi = state.value.venueInfo
            if (vi != null) {
                stateChannel.trySend(
                    Wish.ContentLoaded(
                        items = it,
                        venueInfo = vi,
                        events = list
                    )
                )
            }
        }
    }
}
