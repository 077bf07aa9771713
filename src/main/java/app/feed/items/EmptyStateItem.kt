/*
 * Placeholder row for an empty list. Any two instances count as the same, unchanged entry.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class EmptyStateItem : DiffItem {
    override val viewType = viewTypeId

    /**
     * Identity depends on the type alone, because the class holds no data to compare.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is EmptyStateItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId = ResourceIdsPrimary.emptyStateItemType
    }
}
