/*
 * Feed row that offers a retry; any two RetryItem instances match as the same row with equal
 * content, so diffing never sees a change.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class RetryItem : DiffItem {

    override val viewType: Int
        get() = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is RetryItem
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewType = ResourceIdsPrimary.item_retry
    }
}
