/*
 * Feed row holding a slider list; a list holds at most one slider identity, since any two
 * SliderItems match.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class SliderItem(val sliderItems: List<*>) : DiffItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemSlider
    }

    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is SliderItem

    /**
     * List equality compares elements pairwise in order, so a reorder counts as changed.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is SliderItem) return false
        return sliderItems == newItem.sliderItems
    }
}
