/*
 * Feed row of stories with a selected position; any two such rows count as the same item.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class StoriesRowItem(
        val stories: List<*>,
        val selectedIndex: Int
) : DiffItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemStoriesRow
    }

    override val viewType: Int = VIEW_TYPE


    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is StoriesRowItem) return false
        return true
    }

    /**
     * selectedIndex is not compared, so moving only the selection reports unchanged contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is StoriesRowItem) return false
        return stories == newItem.stories
    }
}
