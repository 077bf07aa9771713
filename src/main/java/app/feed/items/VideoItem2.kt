/*
 * A row for one video, identified solely by its URL string.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/**
 * Элемент с видео из фида
 */
class VideoItem2(
    val videoUrl: String
) : DiffItem {

    override val viewType = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is VideoItem2) false else videoUrl == newItem.videoUrl
    }

    /**
     * Always true, so once the URLs match the row is never treated as changed.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return true
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_video
    }

}
