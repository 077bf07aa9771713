/*
 * Drives a ticket-count picker for one sector of an event and turns the chosen counts into cart
 * tickets. A LoadTicketSelection wish seeds per-tariff counts from tickets already in the cart and
 * builds the list rows. IncreaseTicket and DecreaseTicket change the counts and then work out each
 * row's plus button again. AddTicketsToCart rewrites the cart list and feeds it back as
 * UpdateTickets, which also emits a CartTicketsUpdated effect. The counting maps are shared
 * mutable state read and written by every handler, so a load must come before any count change,
 * since price groups are looked up in tariffIdsByPriceGroup.
 */
package checkout

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import analytics2.CheckoutEvents.INSTANCE as CartEvents
import analytics2.ECommerceEventFactory
import app.analytics4.CheckoutEvents
import app.feed.items.TicketCountItem
import app.feed.items.TitleItem2
import app.orders.KameleoonSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.cart.CartPriceGroupDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.event.TariffDTO
import ru.ralvara.core.domain.event.TariffDetailsDTO
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState

/**
 * Each wish maps to the next State in handleWish, while the selection counts live in private maps
 * outside State.
 */
class TicketSelectionViewModel(
    private val analytics: Analytics,
    private val kameleoon: KameleoonSource
) : BaseViewModel<TicketSelectionViewModel.State, TicketSelectionViewModel.Wish, TicketSelectionViewModel.Effect>() {
    override val state: MutableStateFlow<State> = MutableStateFlow(State())

    /**
     * Null until the first load; it is only read for the analytics slug and the e-commerce
     * add-to-cart event.
     */
    private var event: IxbeRiaDetailsDTO? = null

    /**
     * Selected count per price group id; increase and decrease keep it equal to the sum of its
     * tariffs in selectedByTariff, and buildTariffs recomputes it per group.
     */
    private val groupSelectedCount = mutableMapOf<Int, Int>()
    /**
     * Selected count per tariff id; each load clears it and refills it from the cart, so it holds
     * only the tariffs of the loaded sector.
     */
    private val selectedByTariff = mutableMapOf<Int, Int>()

    /**
     * Stays -1 until a load; together with sectorId it picks out the cart tickets that belong to
     * this sector.
     */
    private var eventId: Int = -1
    private var sectorId: Int = -1
    private var sectorName: String = ""

    data class State(
        val loading: Boolean = false,
        val tariffs: List<TariffDTO> = emptyList(),
        val items: List<DiffItem> = emptyList(),
        val tickets: List<CartTicketDTO> = emptyList()
    )

    sealed class Wish {
        /**
         * maxPerOrder is the order-wide cap checked by every plus button, and tickets is the cart
         * that seeds the starting counts.
         */
        class LoadTicketSelection(
            val event: IxbeRiaDetailsDTO,
            val eventId: Int,
            val sectorId: Int,
            val sectorName: String,
            val tariffs: List<TariffDTO>,
            val saleActive: Boolean,
            val maxPerOrder: Int,
            val tickets: List<CartTicketDTO>
        ) : Wish()

        class UpdateTickets(val tickets: List<CartTicketDTO>): Wish()

        /**
         * limit is the order cap for the plus-button check, and count is the step added to the
         * tariff and its group.
         */
        class IncreaseTicket(val tariffId: Int, val limit: Int, val count: Int) : Wish()
        class DecreaseTicket(val tariffId: Int, val limit: Int, val count: Int) : Wish()

        data object AddTicketsToCart : Wish()
    }

    sealed class Effect {
        class CartTicketsUpdated(val tickets: List<CartTicketDTO>) : Effect()
    }

    /**
     * Price group id to its tariff ids, written per group on each load; every count change and
     * cart build finds a tariff's group here.
     */
    private var tariffIdsByPriceGroup = mutableMapOf<Int, List<Int>>()
    /**
     * Seats still open per price group, for example maxTicketCount 6 with 2 already in the cart
     * gives 4.
     */
    private var groupAvailable = mutableMapOf<Int, Int>()

    override fun handleWish(wish: Wish): State {
        val current = state.value
        return when (wish) {
            is Wish.LoadTicketSelection -> {
                eventId = wish.eventId
                event = wish.event
                sectorId = wish.sectorId
                sectorName = wish.sectorName
                // Clearing first keeps the running total in buildTariffs limited to this load's
                // tariffs.
                selectedByTariff.clear()
                // The group lookup must be filled here, or later increase, decrease and cart calls
                // throw on first().
                wish.tariffs.forEach { tariffDto ->
                    tariffIdsByPriceGroup[tariffDto.priceGroupId] = tariffDto.tariffs.map { it.id }
                }
                val items = buildTariffs(
                    wish.tariffs, wish.saleActive, wish.maxPerOrder, wish.tickets
                )
                // A fresh State replaces everything from any earlier load and ends loading.
                State(
                    false, tariffs = wish.tariffs, items = items, tickets = wish.tickets
                )
            }

            is Wish.UpdateTickets -> {
                // The effect carries the same list that becomes the state's cart.
                eventChannel.trySend(Effect.CartTicketsUpdated(wish.tickets))
                current.copy(loading = false, tickets = wish.tickets)
            }

            is Wish.IncreaseTicket -> {
                // Counts change before rows are rebuilt so updateItemAvailability reads the new
                // maps.
                increaseTicket(wish.tariffId, wish.count)
                val items = updateItemAvailability(
                    wish.tariffId,
                    current.items,
                    wish.limit,
                    current.tickets,
                    wish.count
                )
                current.copy(loading = false, items = items)
            }

            is Wish.DecreaseTicket -> {
                decreaseTicket(wish.tariffId, wish.count)
                val items = updateItemAvailability(
                    wish.tariffId,
                    current.items,
                    wish.limit,
                    current.tickets,
                    wish.count
                )
                current.copy(loading = false, items = items)
            }

            // State is returned unchanged here; the new cart comes back later through sendState as
            // UpdateTickets.
            Wish.AddTicketsToCart -> {
                addTicketsToCart(current.tickets, current.tariffs)
                current
            }
        }
    }

    /**
     * Throws NoSuchElementException when the tariff is in no price group loaded by
     * LoadTicketSelection. The tariff, group and remaining counts all move by the same count, but
     * only while the group has that count of seats left.
     */
    fun increaseTicket(tariffId: Int, count: Int) {
        // Price group that contains the tariff
        val priceGroupId =
            tariffIdsByPriceGroup.filterValues { tariffId in it }.keys.first()
        val currentTariffCount = selectedByTariff[tariffId] ?: 0
        val currentGroupCount = groupSelectedCount[priceGroupId] ?: 0
        val available = groupAvailable[priceGroupId] ?: 0
        // For example, available 3 and count 2 moves the counts up by 2 and leaves 1, so a further
        // step of 2 is ignored.
        if (available >= count) {
            selectedByTariff[tariffId] = currentTariffCount + count
            groupSelectedCount[priceGroupId] = currentGroupCount + count
            groupAvailable[priceGroupId] = available - count
        }
    }

    fun decreaseTicket(tariffId: Int, count: Int) {
        val priceGroupId =
            tariffIdsByPriceGroup.filterValues { tariffId in it }.keys.first()
        val currentTariffCount = selectedByTariff[tariffId] ?: 0
        val currentGroupCount = groupSelectedCount[priceGroupId] ?: 0
        val available = groupAvailable[priceGroupId] ?: 0
        // Only the tariff's own count is checked. For example, tariff count 2 and count 2 gives 0
        // and returns 2 seats to the group.
        if (currentTariffCount > 0) {
            selectedByTariff[tariffId] = currentTariffCount - count
            groupSelectedCount[priceGroupId] = currentGroupCount - count
            groupAvailable[priceGroupId] = available + count
        }
    }

    fun buildTariffs(
        tariffs: List<TariffDTO>, saleActive: Boolean, maxPerOrder: Int, tickets: List<CartTicketDTO>
    ): List<DiffItem> {
        val items = ArrayList<DiffItem>()
        // Group titles appear only when more than one price group is loaded.
        val showTariffName = tariffs.size > 1

        for (tariffGroup in tariffs) {
            tariffGroup.tariffs.forEach { tariff ->
                val prevTicket = tickets.firstOrNull { ticket ->
                    ticket.eventId == eventId && ticket.sectorId == sectorId && ticket.priceGroups.any {
                        it.tariffId == tariff.id
                    }
                }
                val priceGroupDTO =
                    prevTicket?.priceGroups?.firstOrNull { it.tariffId == tariff.id }
                val count = priceGroupDTO?.quantity ?: 0
                selectedByTariff[tariff.id] = count
            }
            val priceGroupTariffs = tariffGroup.tariffs.map { it.id }
            // For example, tariffs 10 and 11 with 1 and 2 in the cart give a group count of 3.
            groupSelectedCount[tariffGroup.priceGroupId] =
                selectedByTariff.filterKeys { it in priceGroupTariffs }.values.sum()
            // Availability starts at the group's maxTicketCount minus the count already in the cart.
            groupAvailable[tariffGroup.priceGroupId] =
                tariffGroup.maxTicketCount - groupSelectedCount.getValue(tariffGroup.priceGroupId)

            if (showTariffName) {
                val tariffComment = tariffGroup.tariffComment
                if (!tariffComment.isNullOrEmpty()) {
                    items.add(TitleItem2(tariffComment))
                }
            }
            // The sum covers tariffs filled so far in this loop; each load clears the map first.
            val total = selectedByTariff.values.sum()
            val groupItems =
                buildTicketItems(tariffGroup, saleActive, total, maxPerOrder, tickets)
            items.addAll(groupItems)
        }

        return items
    }

    fun buildTicketItems(
        tariffDto: TariffDTO,
        saleActive: Boolean,
        selectedTotal: Int,
        maxPerOrder: Int,
        tickets: List<CartTicketDTO>
    ): List<TicketCountItem> {
        val items = ArrayList<TicketCountItem>()
        // This local hides the field and holds the same value for every row of the group.
        val groupAvailable = groupAvailable[tariffDto.priceGroupId] ?: 0

        for (tariff in tariffDto.tariffs) {
            val count = selectedByTariff[tariff.id] ?: 0

            // Sums every cart ticket outside this sector, whatever its event, and gives the same
            // value for each tariff.
            val selectedTicketsForOtherSectors =
                tickets.filter { it.sectorId != sectorId }.sumOf { ticket ->
                    ticket.priceGroups.sumOf { group -> group.quantity }
                }

            // One sale step must fit in the group, in the order and alongside other sectors. For
            // example, step 2 and available 2 gives 2 <= 2, so the button is enabled.
            val plusEnabled = (tariffDto.saleStep <= groupAvailable) &&
                    (selectedTotal + tariffDto.saleStep <= maxPerOrder) &&
                    (selectedTicketsForOtherSectors + selectedTotal + tariffDto.saleStep <= maxPerOrder)

            // The maxTickets slot receives the group's availability, not a per-tariff figure.
            items.add(
                TicketCountItem(
                    tariffDto.priceGroupId,
                    tariff.id,
                    tariff.name,
                    tariff.price,
                    groupAvailable,
                    saleActive,
                    count,
                    plusEnabled,
                    tariffDto.saleStep
                )
            )
        }

        return items
    }

    fun updateItemAvailability(
        tariffId: Int, items: List<DiffItem>, limit: Int, tickets: List<CartTicketDTO>, count: Int
    ): List<DiffItem> {
        // Total selected across this sector's tariffs after the change has been applied.
        val orderCount = selectedByTariff.values.sum()

        return items.map { item ->
            if (item is TicketCountItem) {
                // Taken from the changed tariff, not the row, so every row compares against the
                // same group.
                val priceGroupId =
                    tariffIdsByPriceGroup.filterValues { tariffId in it }.keys.first()
                val tariffCount = selectedByTariff[item.tariffId] ?: 0
                val groupCount = groupSelectedCount[item.priceGroupId] ?: 0
                val groupAvailable = groupAvailable[item.priceGroupId] ?: 0
                val selectedCount =
                    tickets.filter { it.sectorId != sectorId }.sumOf { ticket ->
                        ticket.priceGroups.sumOf { it.quantity }
                    }

                // For example, limit 10, orderCount 6, count 2 and 3 in other sectors gives 8 <=
                // 10 but 11 > 10, so plus is disabled; count is added on top of the already
                // updated orderCount.
                val plusEnabled =  groupAvailable >= item.saleStep && orderCount + count <= limit && selectedCount + orderCount + count <= limit

                // Only items of the changed price group get new counts
                if (item.priceGroupId == priceGroupId) {
                    item.copy(
                        maxTickets = groupAvailable,
                        selectedCount = tariffCount,
                        plusEnabled = plusEnabled
                    )
                } else {
                    // Rows of other groups keep their counts and maxTickets; only their plus
                    // button follows the new order total.
                    item.copy(plusEnabled = plusEnabled)
                }
            } else item
        }
    }

    /**
     * The result leaves only through sendState, and tickets is the cart list held in state.
     */
    fun addTicketsToCart(tickets: List<CartTicketDTO>, tariffs: List<TariffDTO>) {
        val updatedTickets = tickets.toMutableList()

        selectedByTariff.forEach { (tariffId, count) ->
            // Replace the tickets of this tariff in the current sector
            val prevTicket = tickets.filter { ticket ->
                ticket.eventId == eventId && ticket.sectorId == sectorId && ticket.priceGroups.any {
                    it.tariffId == tariffId
                }
            }
            updatedTickets.removeAll(prevTicket)
            // A tariff with no selection only loses its old cart entries.
            if (count <= 0) return@forEach
            // Sums the remaining cart prices, skipping nulls, before this tariff's new ticket is
            // added.
            val price = updatedTickets.mapNotNull { it.price }.sum()
            // Both analytics events fire once for each tariff with a positive count.
            analytics.trackEvent(CartEvents.addTicketToCartEvent())
            analytics.trackCheckoutEvent(
                CheckoutEvents.addTicketsToCart(
                    eventId, event?.slug, updatedTickets.size, price
                )
            )
            val priceGroupId =
                tariffIdsByPriceGroup.filterValues { tariffId in it }.keys.first()
            val currentState = state.value
            // The price comes from the matching row in the current items, or stays null when no
            // row matches.
            val ticketPrice =
                currentState.items.filterIsInstance<TicketCountItem>().find { item ->
                    item.priceGroupId == priceGroupId && item.tariffId == tariffId
                }?.price
            sendItemAnalytics(event, price)
            // Null when the loaded tariffs have no entry for this group and tariff.
            val tariffName =
                tariffs.find { it.priceGroupId == priceGroupId }?.tariffs?.find { it.id == tariffId }?.name
            val priceGroups = listOf(
                CartPriceGroupDTO(
                    quantity = count, priceGroupId = priceGroupId, tariffId = tariffId
                )
            )
            val ticket = CartTicketDTO(
                eventId = eventId,
                sectorId = sectorId,
                sectorName = sectorName,
                price = ticketPrice,
                priceGroups = priceGroups,
                tariffName = tariffName
            )
            // Each selected tariff adds one ticket with a single price group holding its full
            // count.
            updatedTickets.add(ticket)

        }

        // Refreshes the experiment once any tickets are selected
        viewModelScope.launch {
            val amount = selectedByTariff.values.sum()
            if (amount > 0) kameleoon.sendFeatureEvent(350777)
        }

        // UpdateTickets then replaces the state's cart and emits CartTicketsUpdated.
        sendState(Wish.UpdateTickets(updatedTickets))
    }

    private fun sendItemAnalytics(event: IxbeRiaDetailsDTO?, price: Double) {
        // No e-commerce event is sent before a load, and price is the cart sum computed by the
        // caller.
        if (event == null) return
        analytics.trackEcommerceEvent(ECommerceEventFactory.addToCart(price, event))
    }
}
