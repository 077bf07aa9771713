/*
 * Elevated row for one ProfileItemType. It is keyed by that type, though it also carries an id and
 * an index.
 */
package app.feed.items

import items.ProfileItemType as ItemType
import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import ui.base.DiffItem
import ui.base.ElevatedItem

class TypedItem(
    val id: Int,
    val index: Int,
    val itemType: ItemType,
    private val sizeDp: Float = 56.dpIntToPxFloat()
) : DiffItem, ElevatedItem {

    override val viewType = viewTypeId

    /**
     * Gives sizeDp as the elevation; by default that is 56 passed through dpIntToPxFloat.
     */
    override val elevation: Float get() = sizeDp

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TypedItem) {
            return false
        }

        // Identity uses itemType only, so id and index do not affect matching.
        return itemType == newItem.itemType
    }

    /**
     * Always true, so a change to id, index or sizeDp alone is not reported.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId = ResourceIdsPrimary.typedItemType
    }
}
