/*
 * A feed row holding a nested list of arbitrary items. Any two such rows count as the same row,
 * and the list's equality decides whether it changed.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/**
 * Список элементов в фиде
 */
class ItemListItem(
    val items: List<Any?>
) : DiffItem {
    override val viewType = VIEW_TYPE

    /**
     * Gives false when the lists are equal, true when they differ, and Unit when the new item is
     * another type.
     */
    override fun getChangePayload(newItem: DiffItem): Any? {
        if (newItem !is ItemListItem) return Unit
        var bundle: Any? = false
        if (items != newItem.items) bundle = true
        return bundle
    }

    /**
     * Identity ignores the list, so a replaced list shows up as a content change rather than a new
     * row.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ItemListItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is ItemListItem) {
            false
        } else items == newItem.items
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_list
    }

}
