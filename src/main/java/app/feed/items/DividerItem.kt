/*
 * Stands for a divider row that holds no data: every DividerItem matches every other one and never
 * reports a content change.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

class DividerItem : DiffItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.DIVIDER_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem) = newItem is DividerItem

    override fun areContentsTheSame(newItem: DiffItem) = true
}
