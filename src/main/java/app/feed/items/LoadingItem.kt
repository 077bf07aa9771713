/*
 * Feed row that shows loading; any two LoadingItem instances match as the same row with equal
 * content, so diffing never sees a change.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class LoadingItem : DiffItem {

    override val viewType: Int
        get() = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is LoadingItem
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewType = ResourceIdsPrimary.item_loading
    }
}
