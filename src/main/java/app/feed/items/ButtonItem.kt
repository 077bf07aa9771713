/*
 * Stands for a button row that holds no data, so any two ButtonItem instances match and their
 * contents always count as equal.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

class ButtonItem : DiffItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.BUTTON_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem) = newItem is ButtonItem

    override fun areContentsTheSame(newItem: DiffItem) = true
}
