/*
 * Represents a stateless placeholder row that matches any other placeholder in both checks.
 */
package app.orderhistory

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class PlaceholderItem() : DiffItem {
    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem is PlaceholderItem) {
            return true
        }
        return false
    }

    /**
     * It has no fields that could differ, so its contents always match.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return true
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.orderHistoryPlaceholder
    }
}
