/*
 * Feed spacer row with no data; any two SpacerItem instances match as the same row with equal
 * content, so diffing never sees a change.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class SpacerItem : DiffItem {

    override val viewType: Int
        get() = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is SpacerItem

    override fun areContentsTheSame(newItem: DiffItem) =
        true

    companion object {
        val viewType = ResourceIdsPrimary.item_spacer
    }
}
