package list.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/**
 * Describes a list row matched by its poster string.
 */
class PosterItem(val poster: String): DiffItem {
    override val viewType = Companion.viewType

    companion object {
        val viewType: Int = ResourceIdsPrimary.posterItem
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is PosterItem) return false
        return poster == newItem.poster
    }

    /**
     * Returns true for any item without a type check, so a poster row matched by areItemsTheSame
     * is never rebound.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return true
    }
}
