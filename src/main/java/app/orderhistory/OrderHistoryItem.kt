/*
 * Represents one order's list row, combining its header, events and payment or promo fields with
 * the identity and content checks that DiffItem requires.
 */
package app.orderhistory

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

data class OrderHistoryItem(
    val header: OrderHeader,
    val events: List<EventData>,
    val paymentUrl: String?,
    val code: String?,
    val moneySourceId: Int?,
    val moneySourceName: String?,
    val promocode: String?,
    val slug: String?,
) : DiffItem {

    override val viewType = VIEW_TYPE

    /**
     * Identity ignores every field, so any OrderHistoryItem matches any other one.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem is OrderHistoryItem) {
            return true
        }
        return false
    }

    /**
     * Contents are reported equal only when all fields match.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // OrderHeader is not a data class, so this check compares headers by reference.
        return this == newItem
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.orderHistoryItem
    }
}
