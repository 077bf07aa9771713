/*
 * Feed divider row with no data: any divider matches any other divider and its contents always
 * count as unchanged.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class DividerItem2 : DiffItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemDivider
    }

    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is DividerItem2

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true
}
