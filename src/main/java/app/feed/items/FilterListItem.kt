/*
 * Nests a list of filter rows inside one row, and any two FilterListItem rows match. Content is
 * equal only when the lists are equal by element equals, so plain-class elements such as
 * ButtonItem compare by reference.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

class FilterListItem(val filterItems: List<DiffItem>) : DiffItem {
    // Uses this item's own VIEW_TYPE
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.FILTER_LIST_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem) = newItem is FilterListItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is FilterListItem) return false

        return filterItems == newItem.filterItems
    }
}
