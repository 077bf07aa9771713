/*
 * List item for one event ticket, identified by its barcode URL rather than by its ticketId.
 * Contents always compare equal, so changes to the event name, seat or file are not reported.
 */
package ticket.adapter

import app.res.ResourceIdsPrimary
import java.io.File
import ui.base.DiffItem

internal class EventTicketItem(
    val ticketId: Long,
    val eventName: String,
    val seatName: String,
    val barcodeUrl: String,
    val barcodeFile: File?
) : DiffItem {

    override val viewType: Int = Companion.viewType

    companion object {
        val viewType = ResourceIdsPrimary.eventTicketItem
        val layoutRes = ResourceIdsPrimary.eventTicketItem
    }

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is EventTicketItem && barcodeUrl == newItem.barcodeUrl

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true
}
