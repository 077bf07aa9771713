/*
 * Turns order history DTOs into list items for an order list and for a single order's details.
 * mapOrders yields one OrderHistoryItem per order. mapOrderItems picks the active or completed
 * layout, and each layout gives one OrderTicketItem per event followed by a ZoneItem from
 * buildSummary. Tickets and services are joined to events by matching eventId. Row labels and the
 * date template come from Android string resources through the held Context.
 */
package app.checkout3

import android.content.Context
import app.calendar.CalendarManager
import app.feed.items.RetryItem
import app.format.DateTimeFormats
import app.orderhistory.EventData
import app.orderhistory.OrderHeader
import app.orderhistory.OrderHistoryItem
import app.orderhistory.PlaceholderItem
import app.res.ResourceIdsSecondary
import app.seatmap.ZoneItem
import app.ui2.capitalizeAfterSpace
import app.ui2.formatDateRangeLabel
import app.ui2.formatWeekdayCapitalizedRange
import app.ui2.isEventExpired
import app.ui2.isSingleDayRange
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.collectBarcodes
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.core.domain.orders.OrderTicketStatus
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ticket.adapter.OrderTicketItem
import ticket.adapter.PaymentList
import ticket.adapter.SeatInfo
import ui.base.DiffItem

class OrderItemsMapper(
    val context: Context,
    val calendarManager: CalendarManager,
) {

    fun mapOrders(items: List<OrderHistoryDTO>): Pair<List<DiffItem>, Boolean> {
        // The Boolean is true only for an empty input, where the list is a single PlaceholderItem.
        if (items.isEmpty()) return listOf(PlaceholderItem()) to true

        val uiItems = items.map { dto ->
            val header = OrderHeader(
                status = dto.status,
                count = dto.id,
                totalSum = DateTimeFormats.formatPrice(dto.details?.total),
            )

            // An order with no events still yields an item, with an empty events list and a null
            // slug, and ticketCount counts matching tickets whatever their status.
            val eventData = if (dto.event.isEmpty()) emptyList()
            else dto.event.map { eventDto ->
                EventData(
                    name = eventDto.title,
                    eventId = eventDto.id,
                    type = EventType.EVENT,
                    date = formatDateRange(eventDto.dateRange),
                    ticketCount = dto.tickets.count { it.eventId == eventDto.id },
                    barcodes = dto.collectBarcodes(eventDto.id),
                    services = dto.services.orEmpty().filter { it.eventId == eventDto.id },
                    isPastEvent = isEventExpired(eventDto)
                )
            }

            OrderHistoryItem(
                header = header,
                events = eventData,
                paymentUrl = dto.paymentUrl,
                code = dto.code,
                moneySourceId = dto.moneySourceId,
                moneySourceName = dto.moneySource,
                promocode = dto.promocode,
                slug = dto.event.firstOrNull()?.urlSlug
            )
        }

        return uiItems to false
    }

    fun mapOrderItems(orderStatus: OrderStatus?, item: OrderHistoryDTO): List<DiffItem> {
        // Any status other than ACTIVE, including null, gets the completed layout.
        return if (orderStatus == OrderStatus.ACTIVE) {
            buildActiveItems(item)
        } else {
            buildCompletedItems(item)
        }
    }

    /**
     * Keeps every ticket and service of each event whatever its status, and passes true as the
     * last OrderTicketItem argument. The summary row always ends the list, even for an order with
     * no events.
     */
    fun buildActiveItems(dto: OrderHistoryDTO): List<DiffItem> {
        val items = buildList {
            val ticketItems = dto.event.map { event ->
                val eventData = EventData(
                    name = event.title,
                    eventId = event.id,
                    type = EventType.EVENT,
                    posterUrl = event.posterImage.orEmpty(),
                    date = formatDateRange(event.dateRange),
                    ticketCount = null,
                    venue = event.venue,
                    barcodes = dto.collectBarcodes(event.id),
                    services = dto.services.orEmpty().filter { it.eventId == event.id },
                    isPastEvent = isEventExpired(event)
                )

                val ticketsInEvent = dto.tickets
                    .filter { it.eventId == event.id }

                val ticketList = ticketsInEvent.map(::ticketToItem)

                OrderTicketItem(dto.id, eventData, ticketList, ticketsInEvent, calendarManager.findEventId(event.id), true)
            }

            addAll(ticketItems)

            val summary = buildSummary(dto)
            add(summary)
        }
        return items
    }

    /**
     * Same layout as buildActiveItems, but only SOLD tickets and services are kept, so an event
     * with no SOLD tickets still appears, with an empty payment list. The last OrderTicketItem
     * argument is left at its default.
     */
    fun buildCompletedItems(dto: OrderHistoryDTO): List<DiffItem> {
        val items = buildList {
            val ticketItems = dto.event.map { event ->
                val eventData = EventData(
                    name = event.title,
                    eventId = event.id,
                    type = EventType.EVENT,
                    posterUrl = event.posterImage.orEmpty(),
                    date = formatDateRange(event.dateRange),
                    ticketCount = null,
                    venue = event.venue,
                    barcodes = dto.collectBarcodes(event.id),
                    services = dto.services.orEmpty()
                        .filter { it.eventId == event.id }
                        .filter { it.status == OrderTicketStatus.SOLD },
                    isPastEvent = isEventExpired(event)
                )

                val ticketsInEvent = dto.tickets
                    .filter { it.eventId == event.id }
                    .filter { it.status == OrderTicketStatus.SOLD }

                val ticketList = ticketsInEvent.map(::ticketToItem)
                OrderTicketItem(
                    itemId = dto.id,
                    event = eventData,
                    payment = ticketList,
                    ticketFiles = ticketsInEvent,
                    groupId = calendarManager.findEventId(event.id),
                )
            }

            addAll(ticketItems)

            val summary = buildSummary(dto)
            add(summary)
        }
        return items
    }

    /**
     * Price rows for one ticket are the seat with its price, then the service fee, then a discount
     * row flagged true that is added only when totalDiscount is not exactly 0.0.
     */
    internal fun ticketToItem(ticket: TicketInHistoryDTO) = PaymentList(
        buildList {
            add(SeatInfo(ticket.seatName, ticket.price))
            add(SeatInfo(context.getString(ResourceIdsSecondary.service_fee), ticket.serviceFee))
            if (ticket.totalDiscount != 0.0) {
                add(SeatInfo(context.getString(ResourceIdsSecondary.discount), ticket.totalDiscount, true))
            }
        }
       )

    fun buildSummary(dto: OrderHistoryDTO): ZoneItem {
        // Both ticket discounts are summed and later negated, e.g. a fee discount of 50 and a
        // price discount of 150 give endX = -200. A missing details or tickets block counts as 0.
        val totalDiscount = (dto.details?.tickets?.serviceFeeDiscount ?: 0.0) +
                (dto.details?.tickets?.priceDiscount ?: 0.0)

        dto.services?.forEach { service ->
            val price = service.price
            val quantity = service.links.size
        }

        // Takes the unit price of the first service with no eventId, one that belongs to no event,
        // without multiplying by its links.
        val servicesCount = dto.services.orEmpty().firstOrNull { it.eventId == null }?.price

        // Each pair holds the first DTO seen for a service id and the running total for that id.
        // For example, price 100 with three links gives 300, and a later entry with the same id
        // and no links adds 100, for 400.
        val servicesInfo = buildList<Pair<ServiceInHistoryDTO, Double>> {
            val orderService = dto.services.orEmpty()
            orderService.forEach { service ->
                // Определяем количество этого сервиса из links
                val quantity = if (service.links.isNotEmpty()) {
                    service.links.size
                } else {
                    // Если links пустой, количество = 1
                    1
                }
                
                // Проверяем, есть ли уже такой сервис в списке, чтобы не дублировать
                val existingService = find { it.first.id == service.id }
                if (existingService != null) {
                    // Если сервис уже есть, увеличиваем его сумму
                    remove(existingService)
                    add(existingService.copy(second = existingService.second + (service.price * quantity)))
                } else {
                    // Если это новый сервис, добавляем с ценой за всё количество
                    val finalPrice = service.price * quantity
                    add(service to finalPrice)
                }
            }
        }

        // Fields are filled from order totals: ticket price, service fee, negated ticket
        // discounts, negated certificate discount, order total, bonus discount and the order-level
        // service price, each falling back to 0 when absent.
        val summary = ZoneItem(
            startX = dto.details?.tickets?.price ?: 0.0,
            startY = dto.details?.tickets?.serviceFee ?: 0.0,
            endX = -totalDiscount ,
            endY = dto.details?.let { -it.certificateDiscount } ?: 0.0,
            radius = dto.details?.total ?: 0.0,
            colorIndex = dto.details?.bonusDiscount ?: 0,
            paddingStart = servicesCount ?: 0.0,
            services = servicesInfo,
        )

        return summary
    }

    fun emptyItems() = listOf<DiffItem>(RetryItem())

    /**
     * The weekday part is filled only for a single-day range and is empty otherwise, and both
     * parts are joined through the tmpl_date_range template.
     */
    fun formatDateRange(dateRange: DateRangeDTO): String {
        val mainDate: String = capitalizeAfterSpace(formatDateRangeLabel(dateRange, context))
        val dayOfWeek: String = if (isSingleDayRange(dateRange)) formatWeekdayCapitalizedRange(dateRange) else ""
        return context.getString(ResourceIdsSecondary.tmpl_date_range, mainDate, dayOfWeek)
    }

}
