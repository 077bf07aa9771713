/*
 * Runs an event page: it keeps a State flow, turns each Wish into a new State in reduce, and
 * starts viewModelScope coroutines that report back by sending more Wishes. On creation it loads
 * the seating scheme and sends OpenEventWish. That opens the constructor's event, starts a sector
 * load and replays any given tickets. A sector load fetches the BrataTec order, maps it into the
 * mutable sectorItems list and rebuilds the sector and cart item lists through CartItemMapper.
 * Each ticket edit computes a new list from selectedTickets and sends TicketsSelectedWish and then
 * UpdateSectorsButtons. Sector protection wishes unlock a sector and keep its entered value, and
 * later selections attach that value to the sector's tickets.
 */
package checkout

import activity.EventIxbeRiaSource as EventIxbeRiaUseCase
import activity.BrataTecSource as BrataTecUseCase
import analytics.Analytics
import androidx.lifecycle.viewModelScope
import apiresult.Result2
import ui.base.BaseViewModel
import ui.base.NotificationEvent
import ui.base.sendWish
import app.checkout3.CartItemMapper
import app.orders.KameleoonSource
import app.feed.items.ErrorItem
import app.feed.items.EventSectorInfoItem
import app.feed.items.LoadingItem2
import app.feed.items.RetryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.mapper.DateRangeMapper
import app.mapper.ItemKey
import app.mapper.SectorInfo
import mapper.mapToSectors
import app.api.EvroTor
import analytics2.CheckoutEvents.INSTANCE as CartEvents
import analytics2.ECommerceEventFactory
import app.bratatec.remote.OrderSchemeSource
import ru.ralvara.core.domain.cart.CartPriceGroupDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.event.fromEvent
import ru.ralvara.kmp.domain.bratatec.BrataTecDTO
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ru.ralvara.kmp.domain.bratatec.SectorSaleTypeDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.schema.SectorsSchemaType as SectorSchemaType
import app.ralvara.settings.SessionStorage
import app.analytics4.CheckoutEvents
import app.analytics4.TicketEvents

/**
 * The event passed in is the starting State.event. openFrom is sent with the first OpenEventWish
 * and with every EventLoadedWish built in handleEventPage.
 */
class EventPageViewModel(
    private val event: IxbeRiaDetailsDTO,
    private val openFrom: String,
    private val kmpPrefs: SessionStorage,
    private val analytics: Analytics,
    private val kameleoon: KameleoonSource,
    private val getEventIxbeRiaUseCase: EventIxbeRiaUseCase,
    private val getBrataTecUseCase: BrataTecUseCase,
    private val getSectorsSchemaUseCase: OrderSchemeSource,
    private val eventTicketsItemBuilder: CartItemMapper,
    private val evroTor: EvroTor
) :
    BaseViewModel<EventPageViewModel.State, EventPageViewModel.Wish, EventPageViewModel.Effect>() {

    /**
     * sectors holds mixed view items: RetryItem or LoadingItem2 placeholders, an ErrorItem, or the
     * built sector items. selectedEventId stays -1 until an event or sector load sets it.
     * sectorsPass maps a sector id to the value entered for it. passwordChecked lists the sectors
     * whose password was accepted.
     */
    data class State(
        val eventId: Int = 0,
        val event: IxbeRiaDetailsDTO,
        val sectors: List<Any> = listOf(),
        val selectedEventId: Int = -1,
        val selectedEventDate: DateRangeDTO? = null,
        val selectedTickets: List<CartTicketDTO> = emptyList(),
        val isAnyTicketSelected: Boolean = false,
        val selectedTicketsInfo: List<Any> = listOf(),
        val isNeededScrollTicketToStart: Boolean = false,
        val promocodeLocked: Boolean = false,
        val passwordChecked: List<Int> = emptyList(),
        val sectorsPass: Map<Int, String> = emptyMap(),
        val sectorsSchema: String? = null
    )

    /**
     * Inputs to reduce. Some come from the view, and others are sent by this class after a load
     * finishes or a ticket list changes.
     */
    sealed interface Wish {

        /**
         * Fetches the event page for eventId from the network, then its order. The given tickets
         * replace the selection at once.
         */
        class LoadEventWish(
            val eventId: Int,
            val shouldTrack: Boolean,
            val openFrom: String,
            val tickets: List<CartTicketDTO>
        ) : Wish

        /**
         * When tickets is null, the current selection is replayed instead.
         */
        class OpenEventWish(
            val openFrom: String,
            val tickets: List<CartTicketDTO>? = null
        ) : Wish

        class LoadSectorsWish(val eventId: Int) : Wish

        /**
         * Replaces the sector list and the cart summary. If ticketInfoItems is left out, the
         * summary becomes empty.
         */
        class SectorsUpdatedWish(
            val sectorItems: List<Any>,
            val ticketInfoItems: List<Any> = emptyList()
        ) : Wish

        /**
         * value is stored for the sector only when it is non-null. isEnabled false leaves the
         * sector's flags as they are.
         */
        class SectorProtectionWish(
            val sectorId: Int,
            val isEnabled: Boolean,
            val type: SectorProtectionType,
            val value: String? = null
        ) : Wish

        class PromocodeLockedWish(val locked: Boolean) : Wish

        class SchemaLoadedWish(val data: String?) : Wish

        class RemoveSectorWish(val sectorId: Int) : Wish

        data object UpdateSectorsButtons : Wish

        /**
         * count is how many tickets to take away from the entry that ticketType finds.
         */
        class ChangeTicketWish(val ticketType: ItemKey, val count: Int) : Wish

        class AddTicketWish(val sectorId: Int, val ticketCount: Int) : Wish

        class RemoveSectorTicketsWish(val sectorId: Int) : Wish

        class ClearSectorTicketsWish(val sectorId: Int, val count: Int) : Wish

        class TicketsSelectedWish(val tickets: List<CartTicketDTO>) : Wish

        class ErrorWish(val throwable: Throwable) : Wish

        /**
         * hasTickets tells whether the selection already holds tickets for this event. It sets
         * isAnyTicketSelected.
         */
        class EventLoadedWish(
            val event: IxbeRiaDetailsDTO,
            val date: DateRangeDTO?,
            val eventId: Int,
            val sectors: List<Any>,
            val openFrom: String,
            val hasTickets: Boolean,
        ) : Wish
    }

    /**
     * ItemEffect hands one updated sector item to the view, apart from the full state.
     */
    sealed interface Effect {

        sealed class BaseEffect : Effect {

            abstract fun text(): String
        }

        class ItemEffect(val item: EventSectorInfoItem) : Effect
    }

    /**
     * Only event is set from the constructor. Every other field starts at its default.
     */
    override val mutableState = MutableStateFlow(State(event = event))

    /**
     * Raw sector models from the latest order. applyBrataTec replaces this list and
     * SectorProtectionWish patches it. It lives outside State, yet adding tickets and the
     * UpdateSectorsButtons rebuild both read it.
     */
    var sectorItems: List<SectorInfo> = emptyList()

    var promocode: String = ""

    /**
     * The schema load is launched first. OpenEventWish carries no tickets, so the initial empty
     * selection is replayed.
     */
    init {
        loadSchema()
        sendWish(Wish.OpenEventWish(openFrom))
    }

    /**
     * An id not found in sectorItems adds nothing.
     */
    private fun addTicket(sectorId: Int, selectedTickets: List<CartTicketDTO>) {
        val sector = sectorItems.find { it.id == sectorId } ?: return
        addTicketToSector(sector, sectorId, selectedTickets)
    }

    /**
     * Drops this event's tickets for the sector and then adds one new entry through
     * addTicketToSector. For example, two entries for sector 5 become a single fresh entry that
     * holds the sector's quantity.
     */
    private fun removeSectorTicket(sectorId: Int, selectedTickets: List<CartTicketDTO>) {
        val sector = sectorItems.find { it.id == sectorId } ?: return
        val eventId = state.value.event.id
        val sectorTickets = selectedTickets.filter { it.eventId == eventId && it.sectorId == sectorId }
        addTicketToSector(sector, sectorId, selectedTickets - sectorTickets)
    }

    /**
     * Only tickets of the current event are removed. Selected tickets of other events stay in the
     * list.
     */
    private fun removeSectorTickets(sectorId: Int, selectedTickets: List<CartTicketDTO>) {
        val eventId = state.value.event.id
        val sectorTickets = selectedTickets.filter { it.eventId == eventId && it.sectorId == sectorId }
        sendWish(Wish.TicketsSelectedWish(tickets = selectedTickets - sectorTickets))
        sendWish(Wish.UpdateSectorsButtons)
    }

    /**
     * Gives the same ticket list and the same two wishes as removeSectorTickets.
     */
    private fun clearSectorTickets(sectorId: Int, selectedTickets: List<CartTicketDTO>) {
        val eventId = state.value.event.id
        val sectorTickets = selectedTickets.filter { it.eventId == eventId && it.sectorId == sectorId }
        sendWish(Wish.TicketsSelectedWish(tickets = selectedTickets - sectorTickets))
        sendWish(Wish.UpdateSectorsButtons)
    }

    /**
     * Lowers or removes tickets according to the kind of key, sends the resulting selection, and
     * then clears the stored promocode if a promocode sector has no tickets left.
     */
    fun changeTicket(
        ticketType: ItemKey,
        count: Int,
        selectedTickets: List<CartTicketDTO>
    ) {
        var newTickets = emptyList<CartTicketDTO>()
        // For a non-EVENT type, the first bucket's id is used. With no buckets it is -1, which
        // matches no ticket.
        val eventId = if (state.value.event.type == EventType.EVENT) {
            state.value.event.id
        } else {
            state.value.event.eventBuckets.firstOrNull()?.id ?: -1
        }

        when (ticketType) {
            is ItemKey.SeatKey -> {
                // Removes every selected ticket for that seat in the resolved event.
                val seats = selectedTickets.filter {
                    it.seatId == ticketType.seatId && it.eventId == eventId
                }
                newTickets = selectedTickets - seats
                sendWish(Wish.TicketsSelectedWish(tickets = newTickets))
                sendWish(Wish.UpdateSectorsButtons)
            }

            is ItemKey.NumberKey -> {
                // number is read as a sector id, and only the first matching ticket is changed.
                val index =
                    selectedTickets.find {
                        it.sectorId == ticketType.number && it.eventId == eventId
                    }
                if (index != null) {
                    val sectorIndex = selectedTickets.indexOf(index)
                    val listTickets = selectedTickets.toMutableList()
                    listTickets.removeAt(sectorIndex)
                    // The new quantity comes from the first price group. For example, 3 minus 1
                    // keeps the entry with quantity 2 at its old index. 1 minus 1 gives 0, so the
                    // entry is removed and not put back.
                    val countOfTicket = index.priceGroups.first().quantity - count
                    val lol =
                        CartPriceGroupDTO(
                            quantity = countOfTicket,
                            priceGroupId = index.priceGroups.first().priceGroupId,
                            tariffId = index.priceGroups.first().tariffId
                        )
                    if (countOfTicket > 0) {
                        listTickets.add(sectorIndex, index.copy(priceGroups = listOf(lol)))
                    }
                    sendWish(Wish.TicketsSelectedWish(tickets = listTickets))
                    sendWish(Wish.UpdateSectorsButtons)
                    newTickets = listTickets
                }
            }

            is ItemKey.OptionalNumberKey -> {
                // The entry is matched by sector id and by a price group with the tariff
                // optionalNumber. The event id is not checked here.
                val index =
                    selectedTickets.find {
                        it.sectorId == ticketType.number && it.priceGroups.any { pg ->
                            pg.tariffId == ticketType.optionalNumber
                        }
                    }
                if (index != null) {
                    val sectorIndex = selectedTickets.indexOf(index)
                    // Whether to keep the entry depends on the first price group's quantity. A
                    // kept entry gets the matching tariff's group, reduced by count, as its only
                    // price group.
                    val countOfTicket = index.priceGroups.first().quantity - count > 0
                    val listTickets = selectedTickets.toMutableList()
                    listTickets.removeAt(sectorIndex)
                    if (countOfTicket) {
                        val priceGroup =
                            index.priceGroups.find { it.tariffId == ticketType.optionalNumber }
                        if (priceGroup != null) {
                            val lol =
                                CartPriceGroupDTO(
                                    quantity = priceGroup.quantity - count,
                                    priceGroupId = priceGroup.priceGroupId,
                                    tariffId = priceGroup.tariffId
                                )
                            listTickets.add(sectorIndex, index.copy(priceGroups = listOf(lol)))
                        }
                    }
                    sendWish(Wish.TicketsSelectedWish(tickets = listTickets))
                    sendWish(Wish.UpdateSectorsButtons)
                    newTickets = listTickets
                }
            }

            is ItemKey.IndexKey -> {
                // The whole sector is removed through another wish. newTickets stays empty, so the
                // promocode check below finds no tickets for this number.
                sendWish(Wish.RemoveSectorTicketsWish(ticketType.number))
            }
        }

        // Ids of the shown sector items that are still locked by a promocode.
        val sectorIds = state.value.sectors
            .filterIsInstance<EventSectorInfoItem>()
            .filter { it.hasPromocode }
            .map { it.sectorId }

        // When a promocode sector loses its last ticket, the stored value is cleared through
        // savePromocode(null).
        if (sectorIds.contains(ticketType.number)) {
            // While any ticket remains in that sector, the stored promocode is kept.
            if (newTickets.any { it.sectorId == ticketType.number }) return
            kmpPrefs.savePromocode(null)
        }
    }

    /**
     * The scheme is fetched once for the constructor's event. On success with a non-null type, the
     * value is sent as SchemaLoadedWish. A null type sends nothing, and a failure is only logged,
     * so sectorsSchema stays null.
     */
    fun loadSchema() {
        val eventId = event.id

        viewModelScope.launch {
            val scheme = getSectorsSchemaUseCase.loadScheme(eventId)

            if (scheme is Result2.Success) {
                val type = scheme.value.type
                if (type != null) {
                    val data = when (type) {
                        // The PNG type passes the response data as it is. The SVG type ignores the
                        // data and builds a page address from the event id.
                        SectorSchemaType.RALVARA_PNG -> scheme.value.data

                        SectorSchemaType.TICKETRAIN_SVG -> {
                            "https://tickets.example/web/webview/v2/index.html#/event/${event.id}"
                        }
                    }
                    sendWish(Wish.SchemaLoadedWish(data = data))
                }
                return@launch
            }

            if (scheme is Result2.Failure) {
                Logger.d(scheme.error.cause, "Error loading schema")
            }
        }
    }

    private fun filterTicketsByEventId(eventId: Int, tickets: List<CartTicketDTO>) =
        tickets.filter { it.eventId == eventId }

    /**
     * The load takes two steps: the event page here, then the order in handleEventPage. A failure
     * at either step sends ErrorWish, which replaces the sector list with an ErrorItem.
     */
    private fun loadEvent(eventId: Int, shouldTrack: Boolean, openFrom: String, tickets: List<CartTicketDTO>) {
        viewModelScope.launch {
            val eventIxbeRiaResult = getEventIxbeRiaUseCase(eventId = eventId)

            if (eventIxbeRiaResult is Result2.Success) {
                handleEventPage(eventIxbeRiaResult.value, shouldTrack, tickets)
            }

            if (eventIxbeRiaResult is Result2.Failure) {
                val error = eventIxbeRiaResult.error
                Logger.d(error.cause, "Error loading event")
                sendWish(Wish.ErrorWish(error.cause))
            }
        }
    }

    /**
     * Uses the event already in state and makes no page request. loadSectors is launched before
     * EventLoadedWish is sent, and EventLoadedWish puts a RetryItem placeholder in the sector
     * list.
     */
    private fun openEvent(event: IxbeRiaDetailsDTO, tickets: List<CartTicketDTO>, openFrom: String) {
        val date = event.date
        val hasTickets = filterTicketsByEventId(event.id, tickets).isNotEmpty()
        loadSectors(eventId = event.id, tickets = tickets, date = date)
        sendWish(
            Wish.EventLoadedWish(
                event = event,
                date = date,
                eventId = event.id,
                sectors = listOf(RetryItem()),
                openFrom = openFrom,
                hasTickets = hasTickets
            )
        )
        // The selection is re-sent only when it is non-empty, so an empty start triggers no
        // rebuild or cart tracking.
        if (tickets.isNotEmpty()) {
            sendWish(Wish.TicketsSelectedWish(tickets))
            sendWish(Wish.UpdateSectorsButtons)
        }
    }

    /**
     * Combines the event page with its order through fromEvent. The date-change analytics event is
     * logged only when shouldTrack is true.
     */
    private fun handleEventPage(eventPage: EventIxbeRiaDTO, shouldTrack: Boolean, tickets: List<CartTicketDTO>) {

        val eventId = eventPage.event.id

        viewModelScope.launch {
            val brataTecResult = getBrataTecUseCase(eventId = eventId)

            if (brataTecResult is Result2.Success) {
                val order = brataTecResult.value
                val newEvent = eventPage.fromEvent(order)
                if (shouldTrack) {
                    analytics.logCheckoutEvent(TicketEvents.changeEventDateForTickets(newEvent))
                }
                val date = newEvent.date
                val hasTickets = filterTicketsByEventId(eventId, tickets).isNotEmpty()
                sendWish(
                    Wish.EventLoadedWish(
                        event = newEvent,
                        date = date,
                        eventId = eventId,
                        sectors = listOf(RetryItem()),
                        openFrom = openFrom,
                        hasTickets = hasTickets
                    )
                )
                // The order already fetched is reused, so the sectors need no second request.
                applyBrataTec(order, date, tickets, eventId)
            }

            if (brataTecResult is Result2.Failure) {
                val error = brataTecResult.error
                Logger.d(error.cause, "Error loading event")
                sendWish(Wish.ErrorWish(error.cause))
            }
        }
    }

    /**
     * Fetches the order again for an explicit sector refresh or an opened event.
     */
    private fun loadSectors(eventId: Int, tickets: List<CartTicketDTO>, date: DateRangeDTO?) {
        viewModelScope.launch {
            // An id of 0 or below, such as the State default, shows a loading item and makes no
            // request.
            if (eventId <= 0) {
                sendWish(Wish.SectorsUpdatedWish(listOf(LoadingItem2())))
                return@launch
            }

            val brataTecResult = getBrataTecUseCase(eventId = eventId)

            if (brataTecResult is Result2.Success) {
                applyBrataTec(brataTecResult.value, date, tickets, eventId)
                return@launch
            }

            if (brataTecResult is Result2.Failure) {
                val error = brataTecResult.error
                Logger.d(error, "Error loading sectors info for event")
                sendWish(Wish.ErrorWish(error))
            }
        }
    }

    /**
     * Returns the next state. Several branches also start coroutines or call helpers that send
     * further wishes, and the ticket-edit branches return the state unchanged.
     */
    override fun reduce(wish: Wish): State = when (wish) {
        is Wish.LoadEventWish -> {
            // The loaded results arrive later through EventLoadedWish and SectorsUpdatedWish.
            loadEvent(wish.eventId, wish.shouldTrack, wish.openFrom, wish.tickets)
            state.value.copy(
                eventId = wish.eventId,
                sectors = listOf(RetryItem()),
                selectedTickets = wish.tickets
            )
        }

        is Wish.EventLoadedWish -> {
            state.value.copy(
                event = wish.event,
                sectors = wish.sectors,
                selectedEventId = wish.eventId,
                selectedEventDate = wish.date,
                isAnyTicketSelected = wish.hasTickets,
            )
        }

        is Wish.ErrorWish -> {
            // A one-shot notification with the common error message is posted next to the
            // ErrorItem.
            singleLiveEvent.postValue(
                NotificationEvent.ResourceNotification(R.string.common_error_message),
            )
            state.value.copy(
                sectors = listOf(ErrorItem(wish.throwable))
            )
        }

        is Wish.LoadSectorsWish -> {
            loadSectors(wish.eventId, state.value.selectedTickets, state.value.selectedEventDate)
            state.value.copy(
                sectors = listOf(RetryItem()),
                selectedEventId = wish.eventId
            )
        }

        is Wish.SectorsUpdatedWish -> {
            // Scrolling is asked for only when the cart summary grows from a non-empty list. For
            // example, 2 to 3 items gives a diff of -1 and scrolls. 0 to 1 does not scroll,
            // because the old list was empty.
            val sectorDiff = state.value.selectedTicketsInfo.size - wish.ticketInfoItems.size
            val needScrollTickets = sectorDiff < 0 && state.value.selectedTicketsInfo.isNotEmpty()
            state.value.copy(
                sectors = wish.sectorItems,
                selectedTicketsInfo = wish.ticketInfoItems,
                isNeededScrollTicketToStart = needScrollTickets
            )
        }

        is Wish.UpdateSectorsButtons -> {
            // Without a selected date nothing has loaded yet, so the state is returned unchanged.
            val date = state.value.selectedEventDate ?: return state.value
            val filteredTickets = filterTicketsByEventId(state.value.selectedEventId, state.value.selectedTickets)
            // Both lists are rebuilt from sectorItems and from the tickets of selectedEventId. The
            // id is passed as count.
            val sectorWithCart = eventTicketsItemBuilder.buildSectorItems(
                count = state.value.selectedEventId,
                sectors = sectorItems,
                selectedDate = DateRangeMapper.toEventDates(date),
                selectedTickets = filteredTickets,
                semanticUrl = state.value.event.slug
            )

            val cartItems = eventTicketsItemBuilder.buildCartItems(
                selectedTickets = filteredTickets,
                sectorInfoList = sectorItems,
            )

            val sectorDiff = state.value.selectedTicketsInfo.size - cartItems.size
            val needScrollTickets = sectorDiff < 0 && state.value.selectedTicketsInfo.isNotEmpty()

            state.value.copy(
                sectors = sectorWithCart,
                isAnyTicketSelected = cartItems.isNotEmpty(),
                selectedTicketsInfo = cartItems,
                isNeededScrollTicketToStart = needScrollTickets
            )
        }

        is Wish.SectorProtectionWish -> {
            // A sector that is not in the shown list leaves the state unchanged.
            val sector = state.value.sectors
                .filterIsInstance<EventSectorInfoItem>()
                .find { it.sectorId == wish.sectorId } ?: return state.value

            // When enabled, only the flag of the given protection type is cleared. The effect is
            // sent even when the sector is unchanged.
            val sectorUpdated = if (!wish.isEnabled) {
                sector
            } else {
                if (wish.type == SectorProtectionType.PROMOCODE) {
                    sector.copy(hasPromocode = false)
                } else {
                    sector.copy(hasPassword = false)
                }
            }
            sendEffect(Effect.ItemEffect(sectorUpdated))
            // It stays unlocked in the list and in sectorItems, which later rebuilds of the list read.
            sectorItems = sectorItems.map { if (it.id == wish.sectorId) it.copy(hasPassword = sectorUpdated.hasPassword, hasPromocode = sectorUpdated.hasPromocode) else it }

            // A non-null value replaces any earlier entry for the sector. A null value leaves the
            // map as it was.
            val pass = state.value.sectorsPass.toMutableMap()
            wish.value?.let {
                pass.remove(wish.sectorId)
                pass[wish.sectorId] = it
            }

            // promocodeLocked becomes true only for a promocode wish. A password wish appends the
            // sector to passwordChecked, and any other type resets passwordChecked to empty.
            state.value.copy(
                sectors = state.value.sectors.map { if (it === sector) sectorUpdated else it },
                promocodeLocked = wish.type == SectorProtectionType.PROMOCODE,
                passwordChecked = if (wish.type == SectorProtectionType.PASSWORD) {
                    state.value.passwordChecked + wish.sectorId
                } else {
                    emptyList()
                },
                sectorsPass = pass
            )
        }

        is Wish.ChangeTicketWish -> {
            // The helper reads the current selection, and its changes come back through the wishes
            // it sends.
            changeTicket(wish.ticketType, wish.count, state.value.selectedTickets)
            state.value
        }

        is Wish.RemoveSectorWish -> {
            removeSectorTicket(wish.sectorId, state.value.selectedTickets)
            state.value
        }

        is Wish.RemoveSectorTicketsWish -> {
            removeSectorTickets(wish.sectorId, state.value.selectedTickets)
            state.value
        }

        is Wish.AddTicketWish -> {
            addTicket(wish.sectorId, state.value.selectedTickets)
            state.value
        }

        is Wish.ClearSectorTicketsWish -> {
            clearSectorTickets(wish.sectorId, state.value.selectedTickets)
            state.value
        }

        is Wish.TicketsSelectedWish -> {

            // Keeps only the checked sectors that still hold tickets. For example, [4, 7] with
            // tickets only in sector 7 becomes [7].
            val sectorIds = wish.tickets.map { it.sectorId }
            val passwordChecked = state.value.passwordChecked.mapNotNull {
                if (it in sectorIds) {
                    it
                } else {
                    null
                }
            }
            // A lock survives only while tickets remain. This branch never turns the lock on.
            val locked = state.value.promocodeLocked && wish.tickets.isNotEmpty()

            // Add-to-cart tracking runs when the list grows, or when it keeps its size but
            // differs, such as after a quantity change. A shrinking list is not tracked.
            if (wish.tickets.size >= state.value.selectedTickets.size) {
                if (wish.tickets != state.value.selectedTickets) {
                    // With no city stored, an empty name is sent.
                    val cityName = kmpPrefs.city?.name ?: ""
                    evroTor.trackAddToCart(
                        itemId = state.value.event.id,
                        stockId = cityName
                    )
                }
            }

            // With no entered sector values, the tickets are stored as given.
            if (state.value.sectorsPass.isEmpty()) {
                state.value.copy(
                    selectedTickets = wish.tickets,
                    promocodeLocked = locked,
                    passwordChecked = passwordChecked
                )
            } else {
                // Tickets of protected sectors carry the entered sector password
                val newTickets = wish.tickets.map {
                    if (state.value.sectorsPass.containsKey(it.sectorId)) {
                        it.copy(sectorPassword = state.value.sectorsPass[it.sectorId])
                    } else {
                        it
                    }
                }
                state.value.copy(
                    selectedTickets = newTickets,
                    promocodeLocked = locked,
                    passwordChecked = passwordChecked
                )
            }
        }

        is Wish.OpenEventWish -> {
            // Tickets of other events in the list are kept. openEvent uses only this event's
            // tickets for hasTickets and for building the lists.
            openEvent(state.value.event, wish.tickets ?: state.value.selectedTickets, wish.openFrom)
            state.value.copy(
                sectors = listOf(RetryItem())
            )
        }

        is Wish.PromocodeLockedWish -> state.value.copy(promocodeLocked = wish.locked)

        is Wish.SchemaLoadedWish -> state.value.copy(sectorsSchema = wish.data)
    }

    /**
     * Replaces sectorItems with the order's sectors, builds the sector items and the cart summary
     * from this event's tickets, and sends them together in one SectorsUpdatedWish.
     */
    private fun applyBrataTec(
        order: BrataTecDTO,
        date: DateRangeDTO?,
        tickets: List<CartTicketDTO>,
        eventId: Int
    ) {
        sectorItems = order.mapToSectors()
        // A null date falls back to the event date in state.
        val dateRange = date ?: state.value.event.date
        val sectorWithCart = eventTicketsItemBuilder.buildSectorItems(
            count = eventId,
            sectors = sectorItems,
            selectedDate = DateRangeMapper.toEventDates(dateRange),
            selectedTickets = filterTicketsByEventId(eventId, tickets),
            semanticUrl = state.value.event.slug
        )

        val cartItems = eventTicketsItemBuilder.buildCartItems(
            selectedTickets = filterTicketsByEventId(eventId, tickets),
            sectorInfoList = sectorItems
        )

        sendWish(Wish.SectorsUpdatedWish(sectorWithCart, cartItems))
    }

    /**
     * A null event logs nothing.
     */
    private fun trackCartUpdate(eventItem: IxbeRiaDetailsDTO?, total: Double) {
        eventItem?.let {
            analytics.logEcommerce(
                event = ECommerceEventFactory.addToCart(
                    value = total, event = it
                )
            )
        }
    }

    /**
     * Builds one cart entry whose single price group holds the sector's whole quantity, then
     * appends it to the selection and logs analytics.
     */
    private fun addTicketToSector(sector: SectorInfo, sectorId: Int, selectedTickets: List<CartTicketDTO>) {
        val eventId = state.value.event.id
        val name = sector.name
        // The cheapest tariff sets the price. For example, tariffs at 1500 and 900 give 900. With
        // no tariffs the price is 0.0.
        val price = sector.tariffs.minByOrNull { it.price }?.price ?: 0.0
        // Price group and tariff (and the tariff's name) come from the first tariff; if either is
        // missing, 0 is sent in its place.
        val priceGroupId = sector.tariffs.firstOrNull()?.priceGroupId
        val tariffId = sector.tariffs.firstOrNull()?.tariffs?.firstOrNull()?.id
        val priceGroups = listOf(
            CartPriceGroupDTO(
                quantity = sector.quantity,
                priceGroupId = priceGroupId ?: 0,
                tariffId = tariffId ?: 0
            )
        )

        // sellEntirely is true only for ALL_SEATS_ONLY sectors.
        val ticket = CartTicketDTO(
            eventId = eventId,
            sectorId = sectorId,
            sectorName = name,
            priceGroups = priceGroups,
            price = price,
            tariffName = sector.tariffs.firstOrNull()?.tariffs?.firstOrNull()?.name,
            sellEntirely = sector.saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY,
        )

        // The entry is appended and not merged, so earlier entries for the same sector stay in the
        // list.
        val tickets = selectedTickets + ticket

        // One cart event is logged for each unit of quantity. A quantity of 0 or below logs none,
        // because the range is empty.
        for (i in 1..sector.quantity) {
            analytics.logEvent(event = CartEvents.addTicketToCartEvent())
        }
        // The total adds up each entry's price and skips null prices. quantity counts entries, not
        // units.
        val total = tickets.mapNotNull { it.price }.sum()
        analytics.logCheckoutEvent(
            CheckoutEvents.addTicketsToCart(eventId = eventId, eventSlug = state.value.event.slug, quantity = tickets.size, price = total)
        )

        // The feature event is sent in its own coroutine, and its result is not used.
        viewModelScope.launch {
            kameleoon.sendFeatureEvent(350777)
        }

        // The e-commerce event uses the same total as the checkout event.
        trackCartUpdate(state.value.event, total)

        sendWish(Wish.TicketsSelectedWish(tickets = tickets))
        sendWish(Wish.UpdateSectorsButtons)
    }

    /**
     * Creates a view model for one event and the place it was opened from.
     */
    interface Factory {

        fun create(
            event: IxbeRiaDetailsDTO,
            openFrom: String
        ): EventPageViewModel
    }
}
