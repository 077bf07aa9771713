/*
 * Feed story entry with title, main page URL, sub-stories and a featured flag, identified by id.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.SubStoryDTO
import ui.base.DiffItem

class StoryItem(
        val id: Int,
        val title: String,
        val mainPageUrl: String,
        val items: List<SubStoryDTO>,
        val featured: Boolean
) : DiffItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemStory
    }

    override val viewType: Int = VIEW_TYPE


    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is StoryItem) return false
        return id == newItem.id
    }

    /**
     * mainPageUrl is not compared, so a change only to it reports unchanged contents; items
     * compare as lists, element by element in order.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is StoryItem) return false
        return title == newItem.title && items == newItem.items && featured == newItem.featured
    }
}
