/*
 * Describes a subcategory row for a diffing list, linked to its category by parentId.
 */
package search.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

data class SubcategoryItem(
    val id: Int,
    val name: String,
    val parentId: Int,
    val isSelected: Boolean
) : DiffItem {
    private val spacing: Int = DEFAULT_SPACING

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is SubcategoryItem && id == newItem.id

    /**
     * Identity is id alone, so a subcategory that moves to another parent counts as a content
     * change rather than as a new item.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is SubcategoryItem && name == newItem.name && isSelected == newItem.isSelected && parentId == newItem.parentId

    companion object {
        val DEFAULT_SPACING = ResourceIdsPrimary.subcategoryItem
    }
}
