/*
 * Stands for a loading row that holds no data: any two LoadingItem3 instances match and their
 * contents always count as equal.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

class LoadingItem3 : DiffItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.LOADING_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem) = newItem is LoadingItem3

    override fun areContentsTheSame(newItem: DiffItem) = true
}
