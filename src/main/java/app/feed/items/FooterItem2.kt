/*
 * Stands for a footer row that holds no data: any two FooterItem2 instances match and their
 * contents always count as equal.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

class FooterItem2 : DiffItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.FOOTER_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem) = newItem is FooterItem2

    override fun areContentsTheSame(newItem: DiffItem) = true
}
