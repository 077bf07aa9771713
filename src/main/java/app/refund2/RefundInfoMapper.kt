/*
 * Converts deserialized refund-info response bodies into domain DTOs. The top-level mapper
 * flattens the event and pricing parts into plain fields, then maps each ticket and each
 * supplementary service through the two item mappers, keeping list order.
 */
package app.refund2

import ru.ralvara.kmp.domain.orders.refund.RefundInfoDTO
import ru.ralvara.kmp.domain.orders.refund.RefundInfoServiceDTO
import ru.ralvara.kmp.domain.orders.refund.RefundInfoTicketDTO

internal fun RefundInfoResponseBody.toRefundInfoDto(): RefundInfoDTO {
    return RefundInfoDTO(
        orderId = this.orderId,
        title = this.event.title,
        beginsAt = this.event.beginsAt,
        total = this.pricing.total,
        tickets = this.tickets.map { ticket -> ticket.toTicketDto() },
        services = this.supplementaryServices.map { supplementaryService -> supplementaryService.toServiceDto() }
    )
}

internal fun RefundInfoSupplementaryServiceItemBody.toServiceDto(): RefundInfoServiceDTO {
    return RefundInfoServiceDTO(
        ticketId = this.ticketId,
        serviceId = this.serviceId,
        name = this.name
    )
}

/**
 * Flattens the nested placement into sector, seat and key fields. The name loses any leading
 * characters that are not letters or digits, so "★ VIP" becomes "VIP" and a name made only of
 * symbols becomes empty.
 */
internal fun RefundTicketItem.toTicketDto(): RefundInfoTicketDTO {
    return RefundInfoTicketDTO(
        id = this.id,
        sectorId = this.placement.sectorId,
        seatId = this.placement.seatId,
        key = this.placement.key,
        tariffId = this.tariffId,
        // Leading symbols before the first letter or digit are cut off
        name = this.name.dropWhile { symbol -> !symbol.isLetterOrDigit() },
        securedId = this.securedId,
        status = this.status
    )
}
