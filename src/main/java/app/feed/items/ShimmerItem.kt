/*
 * Stands for a shimmer row that holds no data: any two ShimmerItem instances match and their
 * contents always count as equal.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

class ShimmerItem : DiffItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.SHIMMER_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem) = newItem is ShimmerItem

    override fun areContentsTheSame(newItem: DiffItem) = true
}
