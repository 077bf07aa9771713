/*
 * Converts between the cart's CartTicketDTO and the flat TicketResponseBody in both directions.
 * fromCartTicket flattens the DTO and fills in defaults for missing values. toCartTicket rebuilds
 * a DTO holding exactly one price group, so a round trip keeps only one group and loses any
 * fractional part of the price.
 */
package app.model.dto

import ru.ralvara.core.domain.cart.CartPriceGroupDTO
import ru.ralvara.core.domain.cart.CartTicketDTO

// Only the first price group of the cart ticket is carried over.
fun fromCartTicket(dto: CartTicketDTO): TicketResponseBody {
    // An empty priceGroups list makes first() throw. A non-numeric seatId throws
    // NumberFormatException, while bad row and seat numbers become null. A price of 149.9
    // truncates to 149, and a null tariffId becomes -1.
    return TicketResponseBody(
        seatId = dto.seatId?.toInt(),
        sectorId = dto.sectorId,
        eventId = dto.eventId,
        priceGroupId = dto.priceGroups.first().priceGroupId,
        tariffId = dto.priceGroups.first().tariffId ?: -1,
        rowNumber = dto.rowNumber?.toIntOrNull(),
        rowName = dto.rowName,
        seatNumber = dto.seatNumber?.toIntOrNull(),
        seatName = dto.seatName,
        price = dto.price?.toInt() ?: 0,
        tariffName = dto.tariffName ?: "",
        sectorName = dto.sectorName,
        count = dto.priceGroups.first().quantity
    )
}

fun toCartTicket(ticket: TicketResponseBody): CartTicketDTO {
    return CartTicketDTO(
        eventId = ticket.eventId,
        sectorId = ticket.sectorId,
        sectorName = ticket.sectorName,
        seatId = ticket.seatId?.toString(),
        rowNumber = ticket.rowNumber?.toString(),
        seatNumber = ticket.seatNumber?.toString(),
        rowName = ticket.rowName,
        seatName = ticket.seatName,
        priceGroups = listOf(
            CartPriceGroupDTO(
                quantity = ticket.count,
                priceGroupId = ticket.priceGroupId,
                tariffId = ticket.tariffId
            )
        ),
        price = ticket.price.toDouble(),
        tariffName = ticket.tariffName
    )
}
