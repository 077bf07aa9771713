/*
 * Loading row with no data. Every instance matches every other, and none ever reports changed
 * contents.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class LoadingItem2 : DiffItem {
    override val viewType = viewTypeId

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is LoadingItem2

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId = ResourceIdsPrimary.loadingItemType
    }
}
