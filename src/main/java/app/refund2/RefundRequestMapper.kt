/*
 * Converts a RefundRequest into RefundDTO, copying each field and passing tickets as ticketIds.
 */
package app.refund2

import ru.ralvara.kmp.domain.orders.refund.RefundDTO

fun RefundRequest.toDto(): RefundDTO {
    return RefundDTO(
        orderId = this.orderId,
        email = this.email,
        total = this.total,
        ticketIds = this.tickets
    )
}
