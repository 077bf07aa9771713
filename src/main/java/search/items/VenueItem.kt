/*
 * Describes a selectable venue row for a diffing list, with an optional address.
 */
package search.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

data class VenueItem(
    val id: Int,
    val name: String,
    val address: String?,
    val selected: Boolean
) : DiffItem {
    private val spacing: Int = DEFAULT_SPACING

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is VenueItem && id == newItem.id
    }

    /**
     * Rows with equal ids are the same item; a different selection, name or address, including
     * null versus non-null address, marks the content as changed.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is VenueItem && selected == newItem.selected && name == newItem.name && address == newItem.address
    }

    companion object {
        val DEFAULT_SPACING = ResourceIdsPrimary.venueItem
    }
}
