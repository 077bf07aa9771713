/*
 * Models one selectable category row for a diffing list, carrying its nested subcategory items and
 * a corner radius for its elevated look.
 */
package search.items

import app.format.UiText
import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import ui.base.DiffItem
import ui.base.ElevatedItem

class CategoryItem(
    val id: Int,
    val name: UiText,
    val selected: Boolean,
    val subcategories: List<SubcategoryItem>
) : DiffItem, ElevatedItem {
    override val viewType: Int = VIEW_TYPE
    override val cornerRadius: Float = dpIntToPxFloat(16)

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is CategoryItem && id == newItem.id

    /**
     * Subcategories are not compared, so changes made only inside them do not mark this item's
     * contents as changed.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is CategoryItem && name == newItem.name && selected == newItem.selected
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.categoryItem
    }
}
