package list.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/**
 * Describes a list row with no data. Any two placeholders count as the same row with equal
 * contents, so the diff never rebinds one placeholder for another.
 */
class PlaceholderItem : DiffItem {
    override val viewType = Companion.viewType

    companion object {
        val viewType = ResourceIdsPrimary.placeholderItem
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is PlaceholderItem) return false
        return true
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is PlaceholderItem) return false
        return true
    }
}
