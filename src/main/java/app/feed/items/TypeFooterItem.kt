/*
 * Footer row tagged with a ProfileItemType, which is imported under the alias ItemType.
 */
package app.feed.items

import items.ProfileItemType as ItemType
import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class TypeFooterItem(val itemType: ItemType) : DiffItem {

    override val viewType = viewTypeId

    /**
     * Ignores itemType, so any two footers match, and a change of itemType is not reported as a
     * content change.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is TypeFooterItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId = ResourceIdsPrimary.typeFooterItemType
    }
}
