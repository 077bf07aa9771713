/*
 * Heading row whose text is both its identity and its only content.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class TitleItem(
    val title: String
) : DiffItem {

    override val viewType = viewTypeId

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TitleItem) {
            return false
        }

        // Changing the title produces a new entry, not an update.
        return title == newItem.title
    }

    /**
     * Always true, because the only field has already matched in areItemsTheSame.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewTypeId = ResourceIdsPrimary.titleItemType
    }
}
