/*
 * A list row for one event with its tickets and optional group. A diff treats two rows as the same
 * item by event id, and as unchanged when their tickets and group id match.
 */
package app.listitem

import app.orderhistory.EventData
import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ui.base.DiffItem

class EventTicketsItem(
    val event: EventData,
    val tickets: List<TicketInHistoryDTO>,
    val groupId: Long?,
) : DiffItem {

    /**
     * Other event fields are not compared, so they don't change the row's identity.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is EventTicketsItem && event.eventId == newItem.event.eventId

    /**
     * Contents match when tickets and groupId are equal.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is EventTicketsItem && tickets == newItem.tickets && groupId == newItem.groupId

    companion object {
        val viewTypeId: Int = ResourceIdsPrimary.eventTicketsItem
    }

    /**
     * The type id comes from the companion, so callers can read it without an instance.
     */
    override val viewType: Int = viewTypeId
}
