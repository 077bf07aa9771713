/*
 * A row holding the unpaid ticket list.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import app.unpaid.UnpaidTicket
import ui.base.DiffItem

/**
 * Список неоплаченных билетов
 */
class TicketListItem(
    val tickets: List<UnpaidTicket>
) : DiffItem {
    override val viewType = VIEW_TYPE

    /**
     * Identity is the ordered list of ticket ids, so the same tickets in a different order make a
     * different row.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is TicketListItem && tickets.map { it.id } == newItem.tickets.map { it.id }
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Only the count is compared, because the ids were already matched by identity.
        return newItem is TicketListItem && tickets.size == newItem.tickets.size
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_ticket_list
    }

}
