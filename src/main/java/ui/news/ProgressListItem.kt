/*
 * Marks a loading row; any two instances count as the same item with equal content, so the row is
 * never rebound.
 */
package ui.news

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class ProgressListItem : DiffItem {
    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ProgressListItem
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.progressItem
    }
}
