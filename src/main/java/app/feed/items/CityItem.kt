/*
 * Elevated list row for one city name. Rows match by city, and their contents never differ.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import ui.base.DiffItem
import ui.base.ElevatedItem

class CityItem(
    val city: String,
    private val sizeDp: Float = 56.dpIntToPxFloat()
) : DiffItem, ElevatedItem {

    override val viewType = viewTypeId

    /**
     * Gives sizeDp as the elevation; by default that is 56 passed through dpIntToPxFloat.
     */
    override val elevation: Float get() = sizeDp

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CityItem) {
            return false
        }
        return city == newItem.city
    }

    /**
     * Always true, since city, the only field compared, has already matched in areItemsTheSame.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId = ResourceIdsPrimary.cityItemType
    }
}
