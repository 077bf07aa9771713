package app.checkout3

import app.calendar.CalendarManager
import app.orderhistory.EventData
import app.listitem.EventTicketsItem
import app.listitem.OrderItemType
import app.listitem.TypeItem
import app.ui2.isEventExpired
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.core.domain.orders.collectBarcodes
import app.format.DateTimeFormats

/**
 * Creates item-models for the events of an order.
 */
class OrderHistoryMapper(
    private val calendaManager: CalendarManager,
) {

    /**
     * Builds item-models for OrderHistoryEventItem.
     *
     * @param orderItemType Added as a separate item when not null.
     * @param orderDTO Order whose events, tickets and services are mapped.
     *
     * @return List of item-models.
     */
    fun buildOrderItems(
        orderItemType: OrderItemType?,
        orderDTO: OrderHistoryDTO,
        isRegisterOrderCall: Boolean,
        isVisibleCalendarIcon: Boolean,
    ): List<Any> {
        // The certificate type item always comes first, followed by orderItemType when it is
        // given.
        val items = mutableListOf<Any>().apply {
            add(TypeItem(OrderItemType.CERTIFICATE))
            orderItemType?.let { add(TypeItem(it)) }
        }
        val eventList = orderDTO.event
        items.addAll(
            eventList.map {
                // Tickets keep their order in the order. An event with no tickets still gets an
                // item with an empty list.
                val eventTickets = mutableListOf<TicketInHistoryDTO>()
                orderDTO.tickets.forEach { ticketInHistoryDTO ->
                    if (ticketInHistoryDTO.eventId == it.id) {
                        eventTickets.add(ticketInHistoryDTO)
                    }
                }
                // A null services list is treated as empty.
                val eventServices = orderDTO.services?.filter { service ->
                    service.eventId == it.id
                }.orEmpty()
                // If beginsAt cannot be parsed, the date is empty.
                val eventData = EventData(
                    eventId = it.id,
                    name = it.title,
                    date = DateTimeFormats.parseLocalDateTime(it.dateRange.beginsAt)
                        ?.format(DateTimeFormats.longDateWeekdayTime)
                        .orEmpty(),
                    type = EventType.EVENT,
                    posterUrl = it.posterImage ?: "",
                    venue = it.venue,
                    barcodes = orderDTO.collectBarcodes(it.id),
                    services = eventServices,
                    isPastEvent = isEventExpired(it),
                )
                // groupId is the event's calendar entry, when the calendar manager finds one.
                EventTicketsItem(
                    event = eventData,
                    tickets = eventTickets,
                    groupId = calendaManager.findEventId(it.id),
                )
            }
        )

        return items
    }
}
