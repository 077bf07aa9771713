/*
 * Describes an expandable header row for a diffing list; identity comes from id, while name and
 * expanded decide whether its contents changed.
 */
package search.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class HeaderItem(
    val id: Int,
    val name: String,
    val expanded: Boolean
) : DiffItem {
    private val spacing: Int = DEFAULT_SPACING

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is HeaderItem && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is HeaderItem && name == newItem.name && expanded == newItem.expanded

    companion object {
        val DEFAULT_SPACING = ResourceIdsPrimary.headerItem
    }
}
