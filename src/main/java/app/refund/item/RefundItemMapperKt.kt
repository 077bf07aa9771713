/*
 * Builds refund product rows from service and ticket DTOs. Each row is tagged with its ItemType
 * and is unchecked by default.
 */
package app.refund.item

import app.format.toUiText
import ru.ralvara.kmp.domain.orders.refund.RefundInfoServiceDTO
import ru.ralvara.kmp.domain.orders.refund.RefundInfoTicketDTO

/**
 * A service row keeps its own serviceId and its parent ticketId.
 */
internal fun RefundInfoServiceDTO.toRefundServiceItem(checked: Boolean = false) = RefundProductItem(
    id = serviceId,
    ticketId = ticketId,
    description = name.toUiText(),
    type = ItemType.SERVICE,
    checked = checked
)

/**
 * A ticket is its own parent, so id fills both id and ticketId.
 */
internal fun RefundInfoTicketDTO.toRefundTicketItem(checked: Boolean = false) = RefundProductItem(
    id = id,
    ticketId = id,
    description = name.toUiText(),
    type = ItemType.TICKET,
    checked = checked
)
