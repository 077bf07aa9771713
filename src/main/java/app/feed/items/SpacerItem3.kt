/*
 * Feed spacer row without data; all spacers match each other and always report unchanged contents.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class SpacerItem3 : DiffItem {
    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is SpacerItem3

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true


    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemSpacer
    }
}
