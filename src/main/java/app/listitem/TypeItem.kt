/*
 * A list row for one order item type, with its view type id taken from the companion.
 */
package app.listitem

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class TypeItem(val type: OrderItemType) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is TypeItem && type == newItem.type

    /**
     * Matching rows share their type and hold nothing else, so contents always match.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId: Int = ResourceIdsPrimary.typeItem
    }

    override val viewType: Int = viewTypeId
}
