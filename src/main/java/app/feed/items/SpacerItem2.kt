/*
 * Spacer row with no data. All instances match each other, and their contents never differ.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class SpacerItem2 : DiffItem {

    override val viewType = viewTypeId

    /**
     * Identity depends on the type alone, as there are no fields to compare.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is SpacerItem2

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId = ResourceIdsPrimary.spacerItemType
    }
}
