/*
 * A list row for a single ticket. A diff treats two rows as the same item by ticket id, and as
 * unchanged only when the whole ticket values are equal.
 */
package app.listitem

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ui.base.DiffItem

class TicketItem(val ticket: TicketInHistoryDTO) : DiffItem {

    /**
     * Ids alone decide identity, so an edited ticket counts as the same row.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is TicketItem && ticket.id == newItem.ticket.id

    /**
     * Contents match when the ticket data is equal.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is TicketItem && ticket == newItem.ticket

    companion object {
        val viewTypeId: Int = ResourceIdsPrimary.ticketItem
    }

    override val viewType: Int = viewTypeId
}
