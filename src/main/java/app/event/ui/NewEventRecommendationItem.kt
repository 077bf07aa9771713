/*
 * A diff-list entry that wraps a list of EventItem, usually one recommendation row. As a row it
 * always counts as the same item, and it changes only when the list's contents change.
 */
package app.event.ui

import ui.base.DiffItem

class NewEventRecommendationItem(
    val items: List<EventItem>,
) : DiffItem {

    /**
     * The sum does not depend on order, and Int overflow wraps around. So reordered lists give the
     * same itemsHash, unlike hashCode().
     */
    val itemsHash = items.sumOf { it.hashCode() }

    fun withItems(items: List<EventItem>) = NewEventRecommendationItem(items)

    /**
     * Any two instances count as the same row, whatever their items. Changes only show up through
     * areContentsTheSame.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is NewEventRecommendationItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is NewEventRecommendationItem) return false
        return items == newItem.items
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewEventRecommendationItem) return false

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return "NewEventRecommendationItem(items=$items)"
    }
}
