/*
 * Diff row for a refund order, identified by the pair of id and ticketId.
 */
package app.refund.item

import app.res.R
import ui.base.DiffItem

class RefundOrderItem(
    val id: Int,
    val ticketId: Int
) : DiffItem {
    override val viewType = RefundOrderItem.defaultViewType

    override fun areItemsTheSame(newItem: DiffItem) = (newItem is RefundOrderItem)
            && id == newItem.id && ticketId == newItem.ticketId

    /**
     * Any two RefundOrderItem objects count as equal in content, so rows that already match never
     * report a change.
     */
    override fun areContentsTheSame(newItem: DiffItem) = (newItem is RefundOrderItem)

    companion object {
        val defaultViewType = R.layout.item_refund_order
    }
}
