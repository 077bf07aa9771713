/*
 * Converts an order received as OrderDTO into the order-history model. Each ticket is matched to
 * its placement pricing and discount by placement key, and tickets without an id are dropped.
 * Supplementary services are attached only to tickets that survived that mapping, and are priced
 * by ticket and service id together. Order totals come from toPriceDetails, which reads missing
 * amounts as zero. collectBarcodes then works on the finished history and turns the barcodes of
 * sold tickets for one event into BarcodeDTO entries.
 */
package ru.ralvara.core.domain.orders

import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderPlacementDiscountDTO
import ru.ralvara.kmp.domain.orders.OrderSupplementaryServiceDTO
import ru.ralvara.kmp.domain.orders.OrderSupplementaryServicePricingDTO
import ru.ralvara.kmp.domain.orders.OrderTicketDTO
import ru.ralvara.kmp.domain.orders.PlacementPricingDTO
import syretro.toDomainStatus

fun OrderDTO.toOrderHistory(): OrderHistoryDTO? {
    // Null when orderId, event or status is absent. The code below relies on this check.
    if (orderId == null || event == null || status == null) return null
    val tickets: List<TicketInHistoryDTO> = buildList {
        this@toOrderHistory.tickets.forEach { ticket ->
            val placementKey = ticket.placement?.key
            // With no placement, placementKey is null and only an entry whose key also equals null
            // can match; if keys repeat, the first entry wins.
            val placementPricing = pricing?.placementPricing?.find { it.placement.key == placementKey }
            val placementDiscountDTO = promotionApplication?.placementDiscount?.find { it.placement.key == placementKey }
            // toTicketInHistory yields null for a ticket without an id, so such a ticket is
            // skipped instead of added.
            ticket.toTicketInHistory(eventId = event.id, placementPricing, placementDiscountDTO)?.let { add(it) }
        }
    }
    // A supplementary service whose ticketId matches no mapped ticket is left out of services,
    // including one whose ticket was dropped for a null id.
    return OrderHistoryDTO(
        id = orderId,
        eventId = eventId,
        status = status?.let { OrderStatus.fromCode(it.status) } ?: OrderStatus.CANCELING,
        statusMessage = "",
        tickets = tickets,
        event = listOf(event),
        details = toPriceDetails(),
        services = supplementaryServices?.mapNotNull { service ->
            val ticket = tickets.firstOrNull { it.id == service.ticketId } ?: return@mapNotNull null
            // The service takes the status of the mapped ticket it belongs to, and its price entry
            // must match both ticket id and service id.
            service.toServiceInHistory(
                eventId = event.id,
                orderId = orderId,
                ticketStatus = ticket.status,
                pricingDTO = pricing?.supplementaryServicesPricing?.find { pricing ->
                    pricing.ticketId == ticket.id && pricing.serviceId == service.serviceId
                },
            )
        },
        paymentUrl = transaction?.paymentUrl,
        code = accessCode?.toString().orEmpty(),
        moneySourceId = paymentMethodId,
        moneySource = paymentMethod,
        availableMoneySources = paymentMethod?.let { listOf(AvailableMoneySourceDTO(0, it)) },
        promocode = promotionApplication?.code,
    )
}

/**
 * Both ticket discounts are sums over every placement discount, so discounts of 100.0 and 50.0
 * give priceDiscount 150.0. Any missing amount becomes 0.0, and bonusDiscount is always 0.
 */
fun OrderDTO.toPriceDetails() = OrderPriceDetailsDTO(
    tickets = TicketPriceDetailsDTO(
        price = pricing?.ticketsPriceInitial ?: 0.0,
        serviceFee = pricing?.serviceFeeInitial ?: 0.0,
        priceDiscount = promotionApplication?.placementDiscount?.sumOf { it.priceDiscount } ?: 0.0,
        serviceFeeDiscount = promotionApplication?.placementDiscount?.sumOf { it.serviceFeeDiscount } ?: 0.0,
    ),
    certificateDiscount = pricing?.certificateSum ?: 0.0,
    bonusDiscount = 0,
    delivery = pricing?.delivery ?: 0.0,
    total = pricing?.total ?: 0.0
)

/**
 * links is always empty, and a missing pricing entry gives a price of 0.0.
 */
fun OrderSupplementaryServiceDTO.toServiceInHistory(
    eventId: Int,
    orderId: Int,
    ticketStatus: OrderTicketStatus,
    pricingDTO: OrderSupplementaryServicePricingDTO?,
)= ServiceInHistoryDTO(
    id = serviceId,
    name = name,
    price = pricingDTO?.price ?: 0.0,
    eventId = eventId,
    links = emptyList(),
    orderId = orderId,
    ticketId = ticketId,
    status = ticketStatus,
)

/**
 * Returns null when id is null. Otherwise an absent status becomes OTHER, and missing pricing or
 * discount gives 0.0 amounts. barcodes always holds two entries: the QR link first, then the
 * barcode link.
 */
fun OrderTicketDTO.toTicketInHistory(
    eventId: Int,
    pricingDTO: PlacementPricingDTO?,
    placementDiscountDTO: OrderPlacementDiscountDTO?,
    )= id?.let {
    TicketInHistoryDTO(
        id = it,
        status = status?.toDomainStatus() ?: OrderTicketStatus.OTHER,
        pdfLink = pdfLink,
        pkpassLink = pkPassLink,
        barcodes = listOf(qrCodeLink, barcodeLink),
        seatName = name,
        eventId = eventId,
        price = pricingDTO?.price ?: 0.0,
        priceDiscount = placementDiscountDTO?.priceDiscount ?: 0.0,
        serviceFee = pricingDTO?.serviceFee ?: 0.0,
        serviceFeeDiscount = placementDiscountDTO?.serviceFeeDiscount ?: 0.0,
    )
}

fun OrderHistoryDTO.collectBarcodes(
    currentEventId: Int,
) = buildList {
    // Each barcode of a matching ticket gives one entry, and ticket 42 with index 1 gives ticketId
    // 421. event.first throws NoSuchElementException when no event has the ticket's eventId.
    tickets.filter { it.eventId == currentEventId && it.status == OrderTicketStatus.SOLD}.forEach { ticket ->
        ticket.barcodes.forEachIndexed { index, code ->
            add(
                BarcodeDTO(
                    orderId = this@collectBarcodes.id,
                    // ticket id with the barcode index appended as decimal digits
                    ticketId = "${ticket.id}${index}".toLong(),
                    eventName = event.first{it.id == ticket.eventId}.title,
                    seatName = ticket.seatName,
                    codeUrl = code,
                )
            )
        }
    }
}
