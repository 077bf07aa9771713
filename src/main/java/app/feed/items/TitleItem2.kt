/*
 * A feed heading. Every TitleItem2 counts as the same row, and only its title text decides whether
 * it changed.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/**
 * Заголовок в фиде
 */
class TitleItem2(
    val title: String
) : DiffItem {

    override val viewType = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is TitleItem2
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TitleItem2) return false
        return newItem.title == title
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_title
    }

}
