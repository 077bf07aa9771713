/*
 * Feed row showing one image, identified by its URL.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class ImageItem(
    val imageUrl: String
) : DiffItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemImage
    }

    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is ImageItem) return false
        return imageUrl == newItem.imageUrl
    }

    /**
     * Always true for another ImageItem, so a new URL shows up only as a different item.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is ImageItem
}
