/*
 * Placeholder row in a DiffItem list, matched to any other placeholder whatever its position.
 */
package app.ticket.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class PlaceholderItem : DiffItem {

    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem) = newItem is PlaceholderItem

    /**
     * Contents match only when the new item is also a placeholder, unlike the header and spacer
     * rows, which always report true.
     */
    override fun areContentsTheSame(newItem: DiffItem) = newItem is PlaceholderItem

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.placeholderItem
    }
}
