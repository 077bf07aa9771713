/*
 * A row for one unpaid ticket, matched to earlier rows by the ticket id.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import app.unpaid.UnpaidTicket
import ui.base.DiffItem

/**
 * Элемент с неоплаченным билетом на событие
 */
internal class TicketItem(
    val ticket: UnpaidTicket
) : DiffItem {
    override val viewType = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is TicketItem) false else ticket.id == newItem.ticket.id
    }

    /**
     * Any two TicketItems have equal contents. Only a change of ticket id, judged as identity,
     * makes the row differ.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is TicketItem
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_ticket
    }
}
