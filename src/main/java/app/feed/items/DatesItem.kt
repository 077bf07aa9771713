/*
 * Holds a single scroll position for a strip of dates shown as one row.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

data class DatesItem(val scrollPosition: Int) : DiffItem {
    override val viewType: Int = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.DATES_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is DatesItem) return false

        return true
    }

    /**
     * Any two DatesItem rows match and count as equal, so a new scrollPosition alone is never
     * reported as a content change.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is DatesItem) return false

        return true
    }
}
