package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/**
 * @property videoId Уникальный идентификатор видео.
 */
class VideoItem(val videoId: String) : DiffItem {

    /**
     * Uses the shared video view type from ResourceIdsPrimary.
     */
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemVideo
    }

    override val viewType: Int = VIEW_TYPE

    // Matched against gallery video items by their video id
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is VideoItem) return false
        return videoId == newItem.videoId
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean = true
}
