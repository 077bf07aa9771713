/*
 * List item for an order's tickets, matched by event id and compared field by field for content.
 */
package ticket.adapter

import app.orderhistory.EventData
import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ui.base.DiffItem

internal class OrderTicketItem(
    val itemId: Int,
    val event: EventData,
    val payment: List<PaymentList>,
    val ticketFiles: List<TicketInHistoryDTO>,
    val groupId: Long?,
    val selected: Boolean = false
) : DiffItem {

    override val viewType: Int = Companion.viewType

    companion object {
        val viewType = ResourceIdsPrimary.orderTicketItem
    }

    /**
     * Items with the same event id but different itemIds still count as the same item.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is OrderTicketItem &&
                event.eventId == newItem.event.eventId

    /**
     * itemId is not compared. PaymentList is a plain class, so the payment lists match only when
     * they hold the very same PaymentList objects.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is OrderTicketItem &&
                event == newItem.event &&
                payment == newItem.payment &&
                ticketFiles == newItem.ticketFiles &&
                groupId == newItem.groupId &&
                selected == newItem.selected
}
