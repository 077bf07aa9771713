/*
 * Immutable feed row that describes one ticket offer, with equality rules for list diffing.
 */
package app.feed.items

import app.mapper.ItemKey
import app.res.ResourceIdsPrimary
import ui.base.DiffItem

data class EventTicketInfoItem(
    val ticketId: String,
    val ticketName: String,
    val ticketDetails: String,
    val ticketType: ItemKey,
    val ticketPrice: Double,
    val saleStep: Int,
) : DiffItem {

    override val viewType: Int
        get() = Companion.viewType

    /**
     * Identity rests only on the text of ticketType and not on ticketId, so two tickets that share
     * that text count as the same row.
     */
    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is EventTicketInfoItem &&
                ticketType.text == newItem.ticketType.text

    /**
     * ticketId and ticketType are not compared here, so a row whose only change is one of those
     * fields is treated as unchanged.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is EventTicketInfoItem &&
                ticketDetails == newItem.ticketDetails &&
                ticketName == newItem.ticketName &&
                ticketPrice == newItem.ticketPrice &&
                saleStep == newItem.saleStep

    companion object {
        val viewType = ResourceIdsPrimary.item_event_ticket_info
    }
}
