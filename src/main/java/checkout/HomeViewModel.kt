/*
 * Drives the home screen feed: it loads category chips, banners and event selections, then merges
 * them into one ordered list of feed items in State. Input arrives as Wish objects, and reduce
 * turns each one into the next State. The coroutines it starts do not change state themselves;
 * they report back by queueing more Wishes, so in this file state changes only through values that
 * reduce returns. Navigation and filter requests leave as one-off Effects. Paging is kept outside
 * State in pages, selectionIds and loadedItems, keyed by selection id, and two ids just below
 * Int.MAX_VALUE are reserved for the subscription and recommendation selections. A Refresh has to
 * run before LoadSelections or LoadMore can do anything, because it creates both the paging
 * entries and the selection list.
 */
package checkout

import content.layout.GetAdvertObjectsUseCase
import analytics.Analytics
import analytics.EventItem as AnalyticsEventItem
import app.analytics4.CategoryAnalytics
import app.analytics4.TapEvents
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import categories.MainCategories
import categories.MainCategoriesItem
import cities.GetCitiesUseCase
import compilations.SelectionInfo
import app.ui2.capitalizeAfterSpace as capitalizeWords
import app.ui2.formatDateRangeLabel
import app.ui2.formatWeekdayCapitalizedRange
import app.ui2.isEventExpired
import app.ui2.isSingleDayRange
import analytics2.ECommerceEventFactory as EcommerceEvents
import ecommerce.SelectionViewEvents
import app.mapper.toFavoriteObject
import app.images.FavoritesManager
import app.feed.items.DatesItem
import app.feed.items.ErrorItem3 as ErrorItem
import app.feed.items.EventItem
import app.feed.items.ShimmerItem
import app.feed.items.SliderItem
import app.feed.items.TicketListItem as UnpaidTicketsItem
import homeitems.EmptySelectionsItem
import homeitems.SelectionsHeaderItem
import homeitems.SelectionsLoadingItem
import homeitems.UnpaidOrderItem
import homeitems.toSliderItem
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import galvenor.GalvenorRecommendations
import app.orderhistory.EventData
import ixberia.GetHomeIxbeRiaUseCase
import preferences.AppPreferences
import apiresult.Result2
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.core.domain.event.EventMappers.fromItem as mapItemToEvent
import ru.ralvara.core.domain.event.EventMappers.fromSearchEvent as mapSearchEventToEvent
import ru.ralvara.core.domain.event.EventMappers.resolveSlug as toFavoriteDate
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.collectBarcodes
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.search.ItemDTO
import ru.ralvara.kmp.domain.search.SearchEventDTO
import app.category.GetSearchCategoriesUseCase
import app.category.SearchEventsUseCase
import searchutils.thisWeekDates
import searchutils.weekendDates
import app.feed.items.EventItem as SelectionEventItem
import app.event.ui.SelectionItem
import app.feed.items.LoadingItem as SelectionLoadingItem
import app.event.ui.DependencyModules as SelectionType
import selections.toSelectionEvents
import app.ralvara.settings.SessionStorage
import app.format.UiText
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendWish
import app.unpaid.UnpaidTicket
import app.unpaid.UnpaidTicketStore
import app.api.result.AuthResult
import ru.ralvara.R
import ru.ralvara.kmp.domain.category.CategoryDTO

/**
 * context is used only for string resources and date formatting; every data source is injected,
 * and this class keeps no copy of their results outside State and the paging fields below.
 */
class HomeViewModel(
    private val context: Context,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val getAdvertObjectsUseCase: GetAdvertObjectsUseCase,
    private val getHomeIxbeRiaUseCase: GetHomeIxbeRiaUseCase,
    private val searchEventsUseCase: SearchEventsUseCase,
    private val getSearchCategoriesUseCase: GetSearchCategoriesUseCase,
    private val favoritesManager: FavoritesManager,
    private val analytics: Analytics,
    private val globalErrorHandler: CoroutineExceptionHandler,
    private val getCitiesUseCase: GetCitiesUseCase,
    private val galvenorRecommendations: GalvenorRecommendations,
) : BaseViewModel<HomeViewModel.State, HomeViewModel.Wish, HomeViewModel.Effect>() {

    companion object {}

    /**
     * Inputs to reduce. Besides those sent from outside, the view model queues many of these
     * itself from its coroutines, for example SetItems, SetSlider, LoadSelections and
     * SetSelectionsWish, so that results are applied one at a time through reduce.
     */
    sealed class Wish {
        class ShowSelections(val items: List<UnpaidTicket>) : Wish()
        object ScrollToTopHandled : Wish()
        class ShowError(val throwable: Throwable) : Wish()
        class OpenLinkWish(val categoryId: Int, val link: String) : Wish()
        object Reset : Wish()
        class SelectCategoryWish(val category: SelectedCategory?) : Wish()
        class LoadSelections(val selections: List<SelectionItem>) : Wish()
        class LoadMore(val selectionId: Int) : Wish()
        class Refresh(val pullToRefresh: Boolean = false) : Wish()

        class OpenCompanyWish(
            val inn: String,
            val companyName: String,
            val token: String,
        ) : Wish()

        class OpenEventWish(
            val id: Int,
            val slug: String,
            val title: String,
            val type: EventType,
            val position: Int,
        ) : Wish()

        class OpenLinkWithType(
            val position: Int,
            val id: Int,
            val slug: String,
            val title: String,
            val link: String,
            val type: EventType,
        ) : Wish()

        data object OpenSearchThisWeek : Wish()
        data object OpenSearchWeekend : Wish()
        class OpenCategory(val category: MainCategories, val categoryName: String) : Wish()
        object ClearFilters : Wish()
        data object RestoreSelectionScrollState : Wish()
        class SetDatesScroll(val position: Int) : Wish()
        class SetStoriesScroll(val position: Int) : Wish()
        class SetVpnWasShown(val wasShown: Boolean) : Wish()
        class SetItems(val items: List<DiffItem>) : Wish()

        class SetCategories(
            val categories: List<MainCategories>,
            val categoryIds: Map<MainCategories, Int?>,
        ) : Wish()

        class SetSelectionsWish(val selections: List<SelectionItem>) : Wish()

        class SetSlider(
            val slider: List<DiffItem>,
            val selections: List<SelectionInfo>,
        ) : Wish()

        class ToggleEventFavorite(val event: EventDTO) : Wish()
        class ToggleVenueFavorite(val venue: VenueDTO) : Wish()
        class UpdateFavorite(val id: Int, val favorite: Boolean) : Wish()
        object RefreshFavorites : Wish()
    }

    /**
     * items is the list the feed renders, and buildItems rebuilds it from the other fields.
     * unpaidTicketsItem, sliderItems, mainCategories and datesScrollPosition supply the fixed rows
     * at its top. selectionItemsWithEvents keeps the selections together with their loaded events
     * so that paging can append to them.
     */
    data class State(
        val pullToRefresh: Boolean = true,
        val error: Throwable? = null,
        val appLink: String? = null,
        val items: List<DiffItem> = emptyList(),
        val mainCategories: List<MainCategories> = MainCategories.entries,
        val mainCategoriesIds: Map<MainCategories, Int?> = emptyMap(),
        val sliderItems: List<DiffItem> = emptyList(),
        val unpaidTicketsItem: List<UnpaidTicket> = emptyList(),
        val selections: List<SelectionInfo> = emptyList(),
        val datesScrollPosition: Int = 0,
        val storiesScrollPosition: Int = 0,
        val backwardFakeSearchAnimation: Boolean = true,
        val forwardFakeSearchAnimation: Boolean = false,
        val vpnWasShown: Boolean = false,
        val selectionItemsWithEvents: List<SelectionItem> = emptyList(),
        val scrollToTop: Boolean = true,
    )

    /**
     * One-off outputs sent on the effects channel instead of being stored in State, so a
     * navigation or filter request is not replayed when the state is collected again.
     */
    sealed class Effect {
        class OpenLink(val link: Uri) : Effect()
        class OpenCompany(val inn: String, val companyName: String, val token: String) : Effect()
        class OpenEvent(val id: Int, val slug: String, val type: EventType) : Effect()
        class ShowFilter(val filter: FilterDTO) : Effect()
        class SelectCategory(
            val category: SelectedCategory? = null,
            val id: Int = -1,
            val title: String? = null,
        ) : Effect()
        class OpenVenue(val id: Int) : Effect()
        data object RestoreSelectionScrollState : Effect()
        object ShowMoreEffect : Effect()
    }

    /**
     * page is the next page number to request for a selection. Once canLoadMore is false, LoadMore
     * for that selection returns early and makes no request.
     */
    data class SelectionConfig(
        val page: Int = 1,
        val canLoadMore: Boolean = true,
    )

    /**
     * Jobs are kept so that a new load can cancel the previous one for the same part of the
     * screen. Reset cancels all of them.
     */
    private var homeJob: Job? = null
    private var selectionsJob: Job? = null
    /**
     * loadHomePage sets this before it queues LoadSelections, so loadSelectionItems can take the
     * top selection's first page from its inline items without a search request.
     */
    private var topSelection: SelectionInfo? = null
    private var categoriesJob: Job? = null
    override val mutableState = MutableStateFlow(State())
    /**
     * Used both as the search page size and as the number of recommendation ids requested per call
     * in fetchPage.
     */
    private val pageSize = 30
    /**
     * Paging state per selection id. loadHomePage fills it with default entries, and
     * loadSelectionItems and fetchPage advance it after each page.
     */
    private val pages = mutableMapOf<Int, SelectionConfig>()
    /**
     * Full list of recommendation ids fetched for the subscription selection. While it is
     * non-empty, fetchPage does not fetch the ids again; LoadSelections clears it.
     */
    private var loadedItems = mutableListOf<Int>()

    // Recommendation ids still to be loaded; a single -1 marks that all of them are loaded
    private var selectionIds: List<Int> = mutableListOf()
    /**
     * One running page load per selection id, so a second LoadMore for the same selection cancels
     * the first while other selections keep loading.
     */
    private val pageJobs = mutableMapOf<Int, Job?>()

    init {
        // drop(1) skips the first emission, so only a later city change triggers Reset and a full
        // reload.
        kmpPrefs.cityFlow
            .drop(1)
            .onEach { wishes.trySend(Wish.Reset) }
            .launchIn(viewModelScope)

        // The first emission is skipped as well. After that, an empty list removes the
        // unpaid-tickets row and a non-empty one shows or updates it.
        UnpaidTicketStore.unpaidFlow
            .drop(1)
            .onEach {
                if (it.isEmpty())
                    sendWish(Wish.ClearFilters)
                else
                    sendWish(Wish.ShowSelections(it))
            }
            .launchIn(viewModelScope)
    }

    override fun reduce(wish: Wish): State {
        // Read once, so every branch derives its result from the same snapshot even if it queues
        // further wishes.
        val currentState = state.value
        return when (wish) {
            is Wish.Reset -> {
                // Every running load is cancelled before the state is reset, so that no late
                // result from an older city is applied to the new state.
                categoriesJob?.cancel()
                homeJob?.cancel()
                selectionsJob?.cancel()
                for (job in pageJobs.values) {
                    job?.cancel()
                }
                pageJobs.clear()
                pages.clear()
                topSelection = null
                // Queued rather than handled inline, so it is reduced after this branch returns
                // the default State and therefore starts from a clean feed.
                wishes.trySend(Wish.Refresh())
                State()
            }

            is Wish.Refresh -> {
                loadHomePage()
                // Loaded selections stay on screen during a pull-to-refresh, and buildItems
                // redraws the top rows around them. Only an empty or error feed is replaced by the
                // shimmer placeholder.
                val items = if (currentState.items.any { it is SelectionItem }) {
                    buildItems(currentState, currentState.items)
                } else {
                    listOf(ShimmerItem())
                }
                currentState.copy(pullToRefresh = wish.pullToRefresh, items = items)
            }

            is Wish.SetCategories -> currentState.copy(
                items = currentState.items.map {
                    // Only the categories row is swapped, so the rest of the feed keeps its items
                    // and scroll position.
                    if (it is MainCategoriesItem) MainCategoriesItem(wish.categories) else it
                },
                mainCategories = wish.categories,
                mainCategoriesIds = wish.categoryIds,
            )

            is Wish.SetItems -> currentState.copy(
                pullToRefresh = false,
                items = buildItems(currentState, wish.items),
            )

            is Wish.ToggleEventFavorite -> {
                // Signed-out users get ShowMoreEffect instead, and the state is left unchanged.
                if (kmpPrefs.isUserLoggedIn) {
                    toggleFavorite(wish.event)
                } else {
                    effects.trySend(Effect.ShowMoreEffect)
                }
                currentState
            }

            is Wish.ToggleVenueFavorite -> {
                if (kmpPrefs.isUserLoggedIn) {
                    toggleVenueFavorite(wish.venue)
                } else {
                    effects.trySend(Effect.ShowMoreEffect)
                }
                currentState
            }

            is Wish.UpdateFavorite -> currentState.copy(
                items = currentState.items.toMutableList().map {
                    // Favorite flags are patched both on top-level items and inside each
                    // selection's events, because event cards sit nested in SelectionItem.
                    when (it) {
                        is SelectionItem -> it.copy(events = it.events.map { e -> favoritesManager.updateFavorite(e, wish.id, wish.favorite) })
                        else -> favoritesManager.updateFavorite(it, wish.id, wish.favorite)
                    }
                },
            )

            // The refresh runs in a coroutine and comes back as SetItems, so reduce itself returns
            // the current state unchanged.
            Wish.RefreshFavorites -> {
                refreshFavorites()
                currentState
            }

            is Wish.ShowError -> {
                // getCachedTickets is keyed by a millisecond time compared against now. For keys
                // now-1000, now+5000 and now+9000, the filter drops the first key and minByOrNull
                // picks now+5000.
                val now = System.currentTimeMillis()
                // The earliest unpaid order that has not expired yet
                val pendingOrder = appPrefs.getCachedTickets()
                    .filter { it.key > now }
                    .minByOrNull { it.key }
                // When such an order exists, the error is shown as a row above that order in place
                // of the feed. Otherwise the error is only stored in State.
                if (pendingOrder != null) {
                    currentState.copy(items = buildOrderItems(pendingOrder, wish.throwable))
                } else {
                    currentState.copy(error = wish.throwable)
                }
            }

            is Wish.OpenLinkWish -> {
                // The category lookup finishes later and comes back as SelectCategoryWish, while
                // the link is stored right away.
                selectCategory(wish.categoryId)
                currentState.copy(appLink = wish.link)
            }

            is Wish.SelectCategoryWish -> {
                effects.trySend(Effect.SelectCategory(wish.category))
                currentState
            }

            is Wish.OpenLinkWithType -> {
                // Analytics and routing happen in onItemClick; this branch itself does not change
                // the state.
                onItemClick(
                    wish.position,
                    wish.id,
                    wish.slug,
                    wish.title,
                    wish.link,
                    wish.type,
                )
                currentState
            }

            is Wish.OpenEventWish -> {
                navigateTo(
                    wish.id,
                    wish.slug,
                    wish.type,
                    wish.title,
                    wish.position,
                )
                currentState
            }

            is Wish.OpenCompanyWish -> {
                effects.trySend(Effect.OpenCompany(wish.inn, wish.companyName, wish.token))
                currentState
            }

            is Wish.SetDatesScroll -> currentState.copy(datesScrollPosition = wish.position)
            is Wish.SetStoriesScroll -> currentState.copy(storiesScrollPosition = wish.position)
            is Wish.SetVpnWasShown -> currentState.copy(vpnWasShown = wish.wasShown)

            is Wish.RestoreSelectionScrollState -> {
                effects.trySend(Effect.RestoreSelectionScrollState)
                currentState
            }

            is Wish.OpenCategory -> {
                openCategory(wish.category, wish.categoryName)
                currentState
            }

            is Wish.OpenSearchThisWeek -> {
                effects.trySend(Effect.ShowFilter(FilterDTO(date = thisWeekDates())))
                currentState
            }

            is Wish.OpenSearchWeekend -> {
                effects.trySend(Effect.ShowFilter(FilterDTO(date = weekendDates())))
                currentState
            }

            is Wish.SetSlider -> currentState.copy(
                sliderItems = wish.slider,
                selections = wish.selections,
            )

            is Wish.SetSelectionsWish -> currentState.copy(
                pullToRefresh = false,
                items = buildItems(currentState, wish.selections),
                selectionItemsWithEvents = wish.selections,
            )

            is Wish.LoadSelections -> {
                // Starting a new selection list drops all page loads and recommendation ids from
                // the previous one. Selections show a loading row until SetSelectionsWish arrives.
                for (job in pageJobs.values) {
                    job?.cancel()
                }
                pageJobs.clear()
                loadedItems.clear()
                selectionIds = ArrayList()
                loadSelectionItems(wish.selections)
                currentState.copy(
                    items = buildItems(currentState, listOf(SelectionsLoadingItem())),
                    selectionItemsWithEvents = wish.selections,
                )
            }

            is Wish.LoadMore -> {
                // The subscription selection pages through its stored id list, which has no entry
                // in pages, so it stops only once the -1 marker is present. Every other selection
                // needs a pages entry that still allows loading.
                if (wish.selectionId == Int.MAX_VALUE - 1) {
                    if (selectionIds.contains(-1)) return currentState
                } else {
                    val config = pages[wish.selectionId]
                    if (config == null || !config.canLoadMore) return currentState
                }
                loadPage(wish.selectionId)
                val selections = currentState.selectionItemsWithEvents.map { selection ->
                    if (selection.id == wish.selectionId) {
                        // Any loading row already present is dropped before a new one is appended,
                        // so a selection never shows two of them.
                        selection.copy(
                            events = selection.events.filterIsInstance<SelectionEventItem>() + SelectionLoadingItem(),
                        )
                    } else {
                        selection
                    }
                }
                currentState.copy(
                    items = buildItems(currentState, selections),
                    selectionItemsWithEvents = selections,
                )
            }

            is Wish.ShowSelections -> {
                // The row is rebuilt only when the number of unpaid tickets changes, and it is
                // always placed first in the feed.
                val items = if (wish.items.size != currentState.unpaidTicketsItem.size) {
                    listOf(UnpaidTicketsItem(wish.items)) +
                        currentState.items.filterNot { it is UnpaidTicketsItem }
                } else {
                    currentState.items
                }
                currentState.copy(items = items, unpaidTicketsItem = wish.items)
            }

            is Wish.ClearFilters -> {
                // Removes the unpaid-tickets row and asks the feed to scroll back to the top.
                val items = if (currentState.items.any { it is UnpaidTicketsItem }) {
                    currentState.items.filterNot { it is UnpaidTicketsItem }
                } else {
                    currentState.items
                }
                currentState.copy(
                    items = items,
                    unpaidTicketsItem = emptyList(),
                    scrollToTop = true,
                )
            }

            // Lets the screen report that it has scrolled, so the same scroll is not repeated.
            Wish.ScrollToTopHandled -> currentState.copy(scrollToTop = false)
        }
    }

    /**
     * Builds the category-to-server-id map used both for the chips and for openCategory. A
     * category with too few active events is left out.
     */
    private suspend fun loadCategoryMapSuspend(): Map<MainCategories, Int?> {
        val result = getSearchCategoriesUseCase.loadRootCategories()
        if (result is Result2.Success) {
            // Events count per category and subcategory id
            val entries = result.value
                .flatMap { parent ->
                    listOf(parent.id to parent.countActiveEvents) +
                        parent.children.map { sub -> sub.id to sub.countActiveEvents }
                }
                .toMap()

            // The result keeps the order of MainCategories.entries, because toMap preserves
            // insertion order, and loadCategories shows the chips in that order.
            return MainCategories.entries.mapNotNull { category ->
                if (category.serverIds.size > 1) {
                    // With several server ids, the id with the most active events among those
                    // having at least 10 is chosen. For counts 5→12 and 7→30 the category maps to
                    // 7. For 5→3 and 7→8 no id passes, and the category is dropped.
                    category.serverIds
                        .mapNotNull { candidateId ->
                            entries[candidateId]?.let { candidateId to it }
                        }
                        .filter { it.second >= 10 }
                        .maxByOrNull { it.second }
                        ?.let { category to it.first }
                } else {
                    // A single id is kept when its count is at least 10, and also when the server
                    // has no count for it at all.
                    val count = entries[category.serverId]
                    if (count == null || count >= 10) category to category.serverId else null
                }
            }.toMap()
        }
        // If loading fails, every category is shown with its default server id and none is
        // filtered out.
        return MainCategories.entries.associateWith { it.serverId }
    }

    /**
     * A non-blank vkImage takes priority over horizontalImage as the wide image. A blank or
     * missing one falls back to horizontalImage.
     */
    private fun itemToEvent(itemDTO: ItemDTO): EventDTO {
        val base = mapItemToEvent(itemDTO)

        return base.copy(horizontalImageUrl = itemDTO.itemObject.vkImage?.takeIf { it.isNotBlank() } ?: itemDTO.itemObject.horizontalImage)
    }

    private fun searchEventToEvent(searchDTO: SearchEventDTO): EventDTO {
        val base = mapSearchEventToEvent(searchDTO)

        return base.copy(horizontalImageUrl = searchDTO.vkImage?.takeIf { it.isNotBlank() } ?: searchDTO.horizontalImage)
    }

    /**
     * After the toggle, the flag is read back from favoritesManager rather than inverted locally,
     * and UpdateFavorite then patches every matching item in the feed.
     */
    private fun toggleFavorite(event: EventDTO) {
        favoritesManager.toggleFavorite(event)
        wishes.trySend(
            Wish.UpdateFavorite(
                event.id,
                favoritesManager.isFavorite(event.id, toFavoriteDate(event), event.type),
            ),
        )
    }

    /**
     * Works the same way as toggleFavorite, but checks the venue against favorites with type
     * VENUE.
     */
    private fun toggleVenueFavorite(venue: VenueDTO) {
        val venueObject = venue.toFavoriteObject()
        favoritesManager.toggleVenueFavorite(venueObject)
        wishes.trySend(
            Wish.UpdateFavorite(
                venueObject.id,
                favoritesManager.isInFavorites(venue.id, type = EventType.VENUE),
            ),
        )
    }

    /**
     * Builds the feed used when loading fails but an unpaid order exists: an error row followed by
     * the order card. buildItems then leaves out the category, dates and header rows for such a
     * list.
     */
    private fun buildOrderItems(
        entry: Map.Entry<Long, OrderHistoryDTO>,
        error: Throwable,
    ): List<DiffItem> {
        val order = entry.value
        // Only the first event of the order is shown, and its barcodes, services and tickets are
        // filtered to that event's id. first() expects the order to hold at least one event.
        val event = order.event.first()
        val eventData = EventData(
            eventId = event.id,
            name = event.title,
            date = formatDateRange(event.dateRange),
            type = EventType.EVENT,
            posterUrl = event.posterImage ?: "",
            venue = event.venue,
            barcodes = order.collectBarcodes(event.id),
            services = order.services?.filter { it.eventId == event.id } ?: emptyList(),
            isPastEvent = isEventExpired(event),
        )
        return listOf(
            ErrorItem(error, true),
            UnpaidOrderItem(
                order.id,
                eventData,
                order.tickets.filter { it.eventId == event.id },
            ),
        )
    }

    /**
     * The weekday part is added only for a single-day range; for longer ranges an empty string
     * fills that slot of the format string.
     */
    private fun formatDateRange(dateRange: DateRangeDTO): String {
        val dates = capitalizeWords(formatDateRangeLabel(dateRange, context))
        val days = if (isSingleDayRange(dateRange)) formatWeekdayCapitalizedRange(dateRange) else ""
        return context.getString(R.string.order_auto_date_format2, dates, days)
    }

    /**
     * Fixed order: unpaid tickets, then the banner slider, then categories, dates and the
     * selections header, then the rest. Top-row types are removed from the input first, so passing
     * the current items back in does not duplicate those rows.
     */
    private fun buildItems(uiState: State, selectionItems: List<DiffItem>): List<DiffItem> {
        return mutableListOf<DiffItem>().apply {
            if (uiState.unpaidTicketsItem.isNotEmpty()) {
                add(UnpaidTicketsItem(uiState.unpaidTicketsItem))
            }
            if (uiState.sliderItems.isNotEmpty()) {
                add(SliderItem(uiState.sliderItems))
            }
            // A list holding an unpaid-order card shows the order as its main content, so the
            // category, dates and header rows are omitted.
            if (!selectionItems.any { it is UnpaidOrderItem }) {
                add(MainCategoriesItem(uiState.mainCategories))
                add(DatesItem(uiState.datesScrollPosition))
                add(SelectionsHeaderItem())
            }
            val allItems = selectionItems.filterNot {
                it is SliderItem ||
                        it is DatesItem ||
                        it is SelectionsHeaderItem ||
                        it is MainCategoriesItem ||
                        it is UnpaidTicketsItem
            }
            addAll(allItems)
        }
    }

    /**
     * Matches the id against root categories first and then against their children. If an id
     * appears in both, the root category wins. Returns null when loading fails or nothing matches.
     */
    private suspend fun findSelectedCategory(categoryId: Int): SelectedCategory? {
        val categoriesResult = getSearchCategoriesUseCase.loadRootCategories()
        if (categoriesResult !is Result2.Success) return null
        val categories = categoriesResult.value
        val category = categories.find { it.id == categoryId }
        val subcategories = mutableListOf<CategoryDTO.SubcategoryDTO>()
        categories.forEach { subcategories.addAll(it.children) }
        val subcategory = subcategories.find { it.id == categoryId }
        if (category != null) {
            return SelectedCategory(categoryId, UiText.PlainText(category.name), false)
        }
        if (subcategory != null) {
            return SelectedCategory(categoryId, UiText.PlainText(subcategory.name), false)
        }
        return null
    }

    /**
     * Category chips load on homeJob while the feed content loads on categoriesJob, so the two run
     * in parallel and each can be cancelled separately.
     */
    private fun loadHomePage() {
        loadCategories()

        categoriesJob?.cancel()
        categoriesJob = viewModelScope.launch {
            // The cities result is only logged; a failure here does not stop the feed from
            // loading.
            val citiesResult = getCitiesUseCase()

            when (citiesResult) {
                is Result2.Success -> {
                    Logger.tag("Captcha").debug("cities loaded")
                }

                is Result2.Failure -> Logger.tag("Captcha").error(citiesResult.error.cause, "cities failed")
            }

            // A success leads to SetSlider and then LoadSelections; a failure becomes ShowError.
            when (val ixbeRiaResult = getHomeIxbeRiaUseCase()) {
                is Result2.Success -> {
                    val ixbeRia = ixbeRiaResult.value

                    val sliderItems = ixbeRia.banners.map { toSliderItem(it) }
                    val domainSelections = mutableListOf<SelectionInfo>()

                    // Fixed ids for the subscriptions and recommendations selections
                    val idsSubscription = if (appPrefs.getFavoriteCategories().isNotEmpty())
                        SelectionInfo(
                            Int.MAX_VALUE - 1,
                            context.getString(R.string.subscribed),
                        )
                    else null
                    // The recommendations selection is always added under the fixed id
                    // Int.MAX_VALUE. The subscription selection, id Int.MAX_VALUE - 1, exists only
                    // when the user has favorite categories.
                    val recommendations = SelectionInfo(
                        Int.MAX_VALUE,
                        context.getString(R.string.what_to_watch),
                    )
                    val topSelection = ixbeRia.selections.topSaleableCompilation?.let {
                        SelectionInfo(
                            it.id,
                            it.title,
                            it.inlineItems,
                        )
                    }
                    val sliderSelection = ixbeRia.selections.exclusiveCompilation?.let {
                        SelectionInfo(
                            it.id,
                            it.title,
                        )
                    }

                    // Stored before LoadSelections is queued, because loadSelectionItems reads
                    // this field.
                    this@HomeViewModel.topSelection = topSelection

                    val compilations = mutableListOf<SelectionInfo>()
                    ixbeRia.selections.compilationsFullList.forEach { selection ->
                        compilations.add(
                            SelectionInfo(
                                selection.id,
                                selection.title,
                            ),
                        )
                    }
                    idsSubscription?.let {
                        // The subscription selection goes at index min(2, size) of the
                        // compilations. [A,B,C] becomes [A,B,Subs,C], [A] becomes [A,Subs], and an
                        // empty list becomes [Subs].
                        compilations.add(if (compilations.size <= 0) 0 else minOf(2, compilations.size), it)
                    }
                    // Final order: top selection, recommendations, exclusive selection, then the
                    // compilations.
                    domainSelections.addAll(listOfNotNull(topSelection))
                    domainSelections.add(recommendations)
                    domainSelections.addAll(listOfNotNull(sliderSelection))
                    domainSelections.addAll(compilations)

                    if (domainSelections.isEmpty()) {
                        wishes.trySend(Wish.SetItems(listOf(EmptySelectionsItem())))
                    } else {
                        appPrefs.saveLastSelectionQueryTime(Date().time)
                        // Every selection starts at page 1 with loading allowed;
                        // loadSelectionItems narrows this after the first page.
                        domainSelections.forEach { pages[it.id] = SelectionConfig() }

                        // The type is chosen by matching ids against the top and exclusive
                        // selections. When topSelection is null, its id is null and never matches.
                        val selectionWishes = domainSelections.map { selection ->
                            SelectionItem(
                                selection.id,
                                selection.title,
                                null,
                                emptyList(),
                                when (selection.id) {
                                    topSelection?.id -> SelectionType.TOP
                                    sliderSelection?.id -> SelectionType.EXCLUSIVE
                                    else -> SelectionType.PLAIN
                                },
                            )
                        }

                        // SetSlider is queued before LoadSelections, so state.selections already
                        // holds the titles when trackItems looks them up for the first pages.
                        wishes.trySend(Wish.SetSlider(sliderItems, domainSelections))
                        wishes.trySend(Wish.LoadSelections(selectionWishes))
                    }
                }

                is Result2.Failure -> {
                    Logger.error(ixbeRiaResult.error.cause, "Error loading categories")
                    wishes.trySend(Wish.ShowError(ixbeRiaResult.error.cause))
                }
            }
        }
    }

    /**
     * Sends the tap to analytics first, then builds a search filter from the category and opens it
     * through ShowFilter.
     */
    private fun openCategory(category: MainCategories, categoryName: String) {
        viewModelScope.launch {
            analytics.track(
                CategoryAnalytics.INSTANCE.tapOnCategory(
                    category.serverId,
                    categoryName,
                    category.secondaryFilter,
                    category.primaryFilter,
                ),
            )
            // The id chosen by loadCategoryMapSuspend is preferred, with the category's own
            // serverId as the fallback.
            val categoryId = state.value.mainCategoriesIds[category] ?: category.serverId
            // Without an id, the filter comes from the category's two flags. takeIf turns false
            // into null, so an unset flag is left out of the filter rather than sent as false.
            val filter = if (categoryId == null) {
                FilterDTO(
                    hasDiscount = category.primaryFilter.takeIf { it },
                    isPushkin = category.secondaryFilter.takeIf { it },
                )
            } else {
                FilterDTO(category = findSelectedCategory(categoryId))
            }
            effects.trySend(Effect.ShowFilter(filter))
        }
    }

    /**
     * The lookup suspends on a category request, so the result comes back as a wish instead of a
     * return value.
     */
    private fun selectCategory(categoryId: Int) {
        viewModelScope.launch {
            val category = findSelectedCategory(categoryId)
            wishes.trySend(Wish.SelectCategoryWish(category))
        }
    }

    /**
     * Any failure is passed to the global handler and then shown as a ShowError wish.
     */
    private fun loadSelectionItems(items: List<SelectionItem>) {
        val eh = CoroutineExceptionHandler { handlerContext, exception ->
            globalErrorHandler.handleException(handlerContext, exception)
            wishes.trySend(Wish.ShowError(exception))
        }

        selectionsJob?.cancel()

        // All selections load in parallel. When one async fails, the launch fails with it, the
        // remaining loads are cancelled and the error handler runs, so the whole list is either
        // applied or replaced by the error.
        selectionsJob = viewModelScope.launch(eh) {
            val selection = topSelection
            val result = items
                .map { item ->
                    async {
                        // The two recommendation selections load their first page as LoadMore does.
                        if (item.id >= Int.MAX_VALUE - 1) return@async item.copy(events = fetchPage(item.id))
                        // The top selection uses its inline items as page 1 and then continues at
                        // page 2. Every other selection runs a search for page 1 and allows more
                        // only when pagesCount is above 1.
                        val events = if (selection != null && item.id == selection.id) {
                            pages[item.id] = SelectionConfig(page = 2)
                            selection.items.orEmpty().map { itemToEvent(it) }
                        } else {
                            val searchResult = searchEventsUseCase.search(1, pageSize, null, item.id)
                            if (searchResult is Result2.Failure) throw searchResult.failure.cause
                            val firstPage = searchResult.requireValue()
                            pages[item.id] = if (firstPage.pagination.pagesCount > 1) SelectionConfig(page = 2) else SelectionConfig(canLoadMore = false)
                            firstPage.items.map { itemToEvent(it) }
                        }
                        item.copy(events = toSelectionEvents(events, favoritesManager::isFavoriteEvent))
                    }
                }
                .awaitAll()
                .filter { it.events.isNotEmpty() }

            // Selections that returned no events were removed above, so empty carousels are never
            // shown.
            wishes.trySend(Wish.SetSelectionsWish(result))
        }
    }

    /**
     * Chips are replaced in place through SetCategories once the map arrives.
     */
    private fun loadCategories() {
        homeJob?.cancel()
        homeJob = viewModelScope.launch {
            val map = loadCategoryMapSuspend()
            sendWish(Wish.SetCategories(map.keys.toList(), map))
        }
    }

    /**
     * page here is a selection id, not a page number.
     */
    private fun loadPage(page: Int) {
        val eh = CoroutineExceptionHandler { handlerContext, exception ->
            globalErrorHandler.handleException(handlerContext, exception)
            // On failure, the loading row is removed and the events already loaded are kept.
            val selections = state.value.selectionItemsWithEvents.map { selection ->
                if (selection.id == page) {
                    selection.copy(events = selection.events.filterIsInstance<SelectionEventItem>())
                } else {
                    selection
                }
            }
            wishes.trySend(Wish.SetSelectionsWish(selections))
        }

        // A new load for the same selection cancels the previous one, so two loads cannot append
        // to the same selection.
        pageJobs[page]?.cancel()

        pageJobs[page] = viewModelScope.launch(eh) {
            val eventsFetched = fetchPage(page)

            // state.value is read after the fetch, so the new events are added to the latest
            // selection list. filterIsInstance drops the loading row before they are appended.
            val newSelections = state.value.selectionItemsWithEvents.map { selection ->
                if (selection.id == page)
                    selection.copy(events = selection.events.filterIsInstance<SelectionEventItem>() + eventsFetched)
                else selection
            }
            wishes.trySend(Wish.SetSelectionsWish(newSelections))
        }
    }

    /** Loads a selection's next page and moves its paging on: for LoadMore, and for the first page of the two recommendation selections. */
    private suspend fun CoroutineScope.fetchPage(page: Int): List<DiffItem> {
        // A selection missing from pages starts at the defaults, page 1 with loading allowed.
        val config = pages[page] ?: SelectionConfig()
        var hasNextPage = false

        // Only the plain-selection branch can set hasNextPage, so after one fetch both
        // recommendation selections are marked as unable to load more in pages.
        val eventsFetched: List<DiffItem> = when (page) {
            Int.MAX_VALUE - 1 -> {
                // The id list is fetched only on the first call after LoadSelections. Personal
                // recommendations come first, and the fallback list is used when they are empty.
                if (loadedItems.isEmpty()) {
                    val domain = kmpPrefs.city?.domain ?: ""
                    var ids = galvenorRecommendations.getPersonalRecommendations(domain)
                    if (ids.isEmpty()) {
                        ids = galvenorRecommendations.getFallbackRecommendations(domain)
                    }
                    // Checked before the ids are stored, so a cancelled load does not leave a list
                    // behind that would stop the next call from fetching again.
                    ensureActive()
                    loadedItems.addAll(ids)
                    selectionIds = loadedItems
                }
                // Each call requests the next pageSize ids and keeps the rest. With 70 ids, the
                // calls take 30, then 30, then the last 10, after which the -1 marker is stored.
                val pageEvents = if (selectionIds.contains(-1)) {
                    emptyList()
                } else {
                    val result = getAdvertObjectsUseCase.searchItems(selectionIds.take(pageSize).map { it.toString() })
                    if (result is Result2.Failure) throw result.failure.cause
                    toSelectionEvents(
                        result.requireValue().map { searchEventToEvent(it) },
                        favoritesManager::isFavoriteEvent,
                    )
                }
                val remaining = selectionIds.drop(pageSize)
                selectionIds = if (remaining.isEmpty()) mutableListOf(-1) else remaining.toMutableList()
                pageEvents
            }

            // Recommendations are requested in one call with every id, so this selection has only
            // one page.
            Int.MAX_VALUE -> {
                val cityDomain = kmpPrefs.city?.domain ?: ""
                var ids = galvenorRecommendations.getPersonalRecommendations(cityDomain)
                if (ids.isEmpty()) {
                    ids = galvenorRecommendations.getFallbackRecommendations(cityDomain)
                }
                val result = getAdvertObjectsUseCase.searchItems(ids.map { it.toString() })
                if (result is Result2.Failure) throw result.failure.cause
                toSelectionEvents(
                    result.requireValue().map { searchEventToEvent(it) },
                    favoritesManager::isFavoriteEvent,
                )
            }

            else -> {
                // config.page is the page to request. With pagesCount 3 and page 2, hasNextPage is
                // true and the next call asks for page 3; at page 3 the selection is marked done.
                val result = searchEventsUseCase.search(config.page, pageSize, null, page)
                if (result is Result2.Failure) throw result.failure.cause
                val searchResult = result.requireValue()
                hasNextPage = searchResult.pagination.pagesCount > config.page
                toSelectionEvents(
                    searchResult.items.map { itemToEvent(it) },
                    favoritesManager::isFavoriteEvent,
                )
            }
        }

        // The paging entry is written after every successful fetch. A failure throws before this
        // point, so the same page is requested again next time.
        pages[page] = if (hasNextPage) {
            config.copy(page = config.page + 1)
        } else {
            config.copy(canLoadMore = false)
        }
        // Only event items are reported to analytics, and positions count from 0 within this page.
        trackItems(eventsFetched.filterIsInstance<EventItem>(), page)
        return eventsFetched
    }

    /**
     * SELECTION opens that selection through SelectCategory, VENUE opens the venue, and every
     * other type opens the event page.
     */
    private fun navigateTo(
        id: Int,
        slug: String,
        type: EventType,
        title: String,
        position: Int,
    ) {
        when (type) {
            EventType.SELECTION -> effects.trySend(Effect.SelectCategory(id = id, title = title))
            EventType.VENUE -> effects.trySend(Effect.OpenVenue(id))
            EventType.MONO -> effects.trySend(Effect.OpenEvent(id, slug, type))
            else -> effects.trySend(Effect.OpenEvent(id, slug, type))
        }
    }

    /**
     * The tap is sent to analytics before routing. A CATEGORY item goes through OpenLinkWish so
     * that its category is resolved and its link is stored. Any other type not listed opens its
     * link as a Uri, and nothing happens when the link is empty.
     */
    private fun onItemClick(
        position: Int,
        id: Int,
        slug: String,
        title: String,
        link: String,
        type: EventType,
    ) {
        TapEvents.selectionItemClick(position).let { analytics.track(it) }

        when (type) {
            EventType.SELECTION -> effects.trySend(Effect.SelectCategory(id = id, title = title))
            EventType.VENUE -> effects.trySend(Effect.OpenVenue(id))
            EventType.MONO -> effects.trySend(Effect.OpenEvent(id, slug, type))
            EventType.EVENT, EventType.ACTION -> effects.trySend(Effect.OpenEvent(id, slug, type))
            EventType.CATEGORY -> if (link.isNotEmpty()) wishes.trySend(Wish.OpenLinkWish(id, link))
            else -> if (link.isNotEmpty()) effects.trySend(Effect.OpenLink(Uri.parse(link)))
        }
    }

    /**
     * Reads the feed when the coroutine runs and recomputes favorite flags on top-level items and
     * on the events nested in selections. It then applies the result through SetItems, which also
     * clears pullToRefresh.
     */
    private fun refreshFavorites() {
        viewModelScope.launch {
            val items = state.value.items.toMutableList().map { item ->
                when (item) {
                    is SelectionItem -> item.copy(events = item.events.map(favoritesManager::refreshEventItem))
                    else -> favoritesManager.refreshEventItem(item)
                }
            }
            wishes.trySend(Wish.SetItems(items))
        }
    }

    /**
     * Cancels every per-selection page load still running when the view model is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        for ((_, job) in pageJobs) {
            job?.cancel()
        }
    }

    /**
     * Reports one page of a selection to analytics twice: as an e-commerce item list, and as a map
     * of item0..itemN to event ids.
     */
    private fun trackItems(list: List<EventItem>, page: Int) {
        val eCommerceIds: MutableList<AnalyticsEventItem> = mutableListOf()
        list.forEachIndexed { i, item ->
            eCommerceIds.add(
                AnalyticsEventItem(
                    item.event.name ?: "",
                    item.event.id,
                    item.event.eventDates?.from,
                    item.event.eventDates?.to,
                    item.event.venue?.name,
                    item.event.price.min,
                    i,
                )
            )
        }
        // The selection title is looked up in state.selections by id and is null when the id is
        // not there.
        analytics.trackEcommerce(
            EcommerceEvents.viewItemList(
                page,
                state.value.selections.firstOrNull { it.id == page }?.title,
                eCommerceIds,
            )
        )

        val analyticsItems = mutableMapOf<String, String>()

        list.forEachIndexed { i, item ->
            analyticsItems["item$i"] = item.event.id.toString()
        }

        analytics.track(
            SelectionViewEvents.itemsShown(
                page,
                state.value.selections.firstOrNull { it.id == page }?.title,
                analyticsItems,
            )
        )
    }
}
