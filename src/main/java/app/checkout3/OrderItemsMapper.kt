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
import app.ui2.ViewUtils
import app.ui2.formatDateRangeLabel
import app.ui2.formatWeekdayCapitalizedRange
import app.ui2.isEventExpired
import app.ui2.isSingleDayRange
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.OrderHistoryMapper
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.core.domain.orders.OrderTicketStatus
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

    /**
     * The flag is true only for an empty input, when the list is just the placeholder.
     */
    fun mapOrders(items: List<OrderHistoryDTO>): Pair<List<DiffItem>, Boolean> {
        if (items.isEmpty()) return listOf(PlaceholderItem()) to true

        val uiItems = items.map { dto ->
            val header = OrderHeader(
                status = dto.status,
                number = dto.id,
                total = DateTimeFormats.formatPrice(dto.details?.total),
            )

            val eventData = if (dto.event.isEmpty()) emptyList()
            else dto.event.map { eventDto ->
                EventData(
                    title = eventDto.title,
                    id = eventDto.id,
                    type = EventType.EVENT,
                    dateRange = formatDateRange(eventDto.dateRange),
                    seatsCount = dto.tickets.count { it.eventId == eventDto.id },
                    barcodes = OrderHistoryMapper.collectBarcodes(dto, eventDto.id),
                    services = dto.services.orEmpty().filter { it.eventId == eventDto.id },
                    isExpired = isEventExpired(eventDto)
                )
            }

            OrderHistoryItem(
                orderHeader = header,
                eventData = eventData,
                paymentUrl = dto.paymentUrl,
                code = dto.code,
                moneySourceId = dto.moneySourceId,
                moneySource = dto.moneySource,
                promocode = dto.promocode,
                eventSlug = dto.event.firstOrNull()?.urlSlug
            )
        }

        return uiItems to false
    }

    fun mapOrderItems(orderStatus: OrderStatus?, item: OrderHistoryDTO): List<DiffItem> {
        // Only ACTIVE takes the active layout; a null or any other status falls through to the
        // completed layout.
        return if (orderStatus == OrderStatus.ACTIVE) {
            buildActiveItems(item)
        } else {
            buildCompletedItems(item)
        }
    }

    fun buildActiveItems(dto: OrderHistoryDTO): List<DiffItem> {
        val items = buildList {
            val ticketItems = dto.event.map { event ->
                val eventData = EventData(
                    title = event.title,
                    id = event.id,
                    type = EventType.EVENT,
                    posterImage = event.posterImage.orEmpty(),
                    dateRange = formatDateRange(event.dateRange),
                    seatsCount = null,
                    venue = event.venue,
                    barcodes = OrderHistoryMapper.collectBarcodes(dto, event.id),
                    services = dto.services.orEmpty().filter { it.eventId == event.id },
                    isExpired = isEventExpired(event)
                )

                // Keeps tickets of every status, unlike the completed layout.
                val ticketsInEvent = dto.tickets
                    .filter { it.eventId == event.id }

                val ticketList = ticketsInEvent.map(::ticketToItem)

                OrderTicketItem(dto.id, eventData, ticketList, ticketsInEvent, calendarManager.isEventScheduled(event.id), true)
            }

            addAll(ticketItems)

            val summary = buildSummary(dto)
            add(summary)
        }
        return items
    }

    fun buildCompletedItems(dto: OrderHistoryDTO): List<DiffItem> {
        // Each event adds one ticket item, and the summary always goes last, even when there are
        // no events.
        val items = buildList {
            val ticketItems = dto.event.map { event ->
                val eventData = EventData(
                    title = event.title,
                    id = event.id,
                    type = EventType.EVENT,
                    posterImage = event.posterImage.orEmpty(),
                    dateRange = formatDateRange(event.dateRange),
                    seatsCount = null,
                    venue = event.venue,
                    barcodes = OrderHistoryMapper.collectBarcodes(dto, event.id),
                    services = dto.services.orEmpty()
                        .filter { it.eventId == event.id }
                        .filter { it.status == OrderTicketStatus.SOLD },
                    isExpired = isEventExpired(event)
                )

                val ticketsInEvent = dto.tickets
                    .filter { it.eventId == event.id }
                    .filter { it.status == OrderTicketStatus.SOLD }

                val ticketList = ticketsInEvent.map(::ticketToItem)
                OrderTicketItem(
                    orderNumber = dto.id,
                    event = eventData,
                    tickets = ticketList,
                    ticketList = ticketsInEvent,
                    isStartScheduler = calendarManager.isEventScheduled(event.id),
                )
            }

            addAll(ticketItems)

            val summary = buildSummary(dto)
            add(summary)
        }
        return items
    }

    fun ticketToItem(ticket: TicketInHistoryDTO) = PaymentList(
        buildList {
            add(SeatInfo(ticket.seatName, ticket.price))
            add(SeatInfo(context.getString(ResourceIdsSecondary.service_fee), ticket.serviceFee))
            // The discount row appears only when the value is not exactly zero.
            if (ticket.totalDiscount != 0.0) {
                add(SeatInfo(context.getString(ResourceIdsSecondary.discount), ticket.totalDiscount, true))
            }
        }
       )

    fun buildSummary(dto: OrderHistoryDTO): ZoneItem {
        // A missing details or tickets block counts as zero; for example, 50.0 fee discount plus
        // 100.0 price discount gives 150.0, shown below as -150.0.
        val totalDiscount = (dto.details?.tickets?.serviceFeeDiscount ?: 0.0) +
                (dto.details?.tickets?.priceDiscount ?: 0.0)

        dto.services?.forEach { service ->
            val price = service.price
            val quantity = service.links.size
        }

        // Holds the price of the first service with no event, not a count; null when there is
        // none, which becomes 0.0 below.
        val servicesCount = dto.services.orEmpty().firstOrNull { it.eventId == null }?.price

        // Merges entries sharing an id. A service priced 200.0 with 3 links gives 600.0; a later
        // entry with the same id and no links adds 200.0, giving 800.0.
        val servicesInfo = buildList {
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
                    // Removing and re-adding moves the merged entry to the end, while the service
                    // object stays the first one seen.
                    add(existingService.copy(second = existingService.second + (service.price * quantity)))
                } else {
                    // Если это новый сервис, добавляем с ценой за всё количество
                    val finalPrice = service.price * quantity
                    add(service to finalPrice)
                }
            }
        }

        val summary = ZoneItem(
            totalPrice = dto.details?.tickets?.price ?: 0.0,
            serviceFee = dto.details?.tickets?.serviceFee ?: 0.0,
            discount = -totalDiscount ,
            certificateDiscount = dto.details?.let { -it.certificateDiscount } ?: 0.0,
            totalToPay = dto.details?.total ?: 0.0,
            bonus = dto.details?.bonusDiscount ?: 0,
            servicePrice = servicesCount ?: 0.0,
            servicesInfo = servicesInfo,
        )

        return summary
    }

    fun emptyItems() = listOf<DiffItem>(RetryItem())

    fun formatDateRange(dateRange: DateRangeDTO): String {
        val mainDate: String = ViewUtils.capitalizeWords(formatDateRangeLabel(dateRange, context))
        // Multi-day ranges pass an empty weekday into the template.
        val dayOfWeek: String = if (isSingleDayRange(dateRange)) formatWeekdayCapitalizedRange(dateRange) else ""
        return context.getString(ResourceIdsSecondary.tmpl_date_range, mainDate, dayOfWeek)
    }

}
