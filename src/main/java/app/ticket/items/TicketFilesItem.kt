/*
 * Row holding one ticket's files for an event, identified across updates by the event's eventId.
 */
package app.ticket.items

import app.orderhistory.EventData
import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class TicketFilesItem(
    val ticketId: Int,
    val event: EventData,
    val ticketFiles: List<TicketFileUiModel>
) : DiffItem {

    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem) = when (newItem) {
        is TicketFilesItem -> event.eventId == newItem.event.eventId
        else -> false
    }

    /**
     * Always reports equal contents, so a change to ticketId or ticketFiles under the same eventId
     * is not flagged by the diff.
     */
    override fun areContentsTheSame(newItem: DiffItem) = true

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.ticketFilesItem
    }
}
