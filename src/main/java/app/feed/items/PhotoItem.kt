/*
 * Gallery photo row, identified by numeric id and diffed by URL.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/**
 * DiffItem для изображения.
 *
 * @property id Уникальный идентификатор изображения.
 */
open class PhotoItem(
    val id: Int,
    val name: String,
    val url: String
) : DiffItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemPhoto
    }

    override val viewType: Int = VIEW_TYPE


    /**
     * Because PhotoItem is open, a subclass instance also passes this check and is matched by id
     * alone.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is PhotoItem) return false
        return id == newItem.id
    }

    /**
     * name is not compared, so a rename that keeps the same url reports unchanged contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is PhotoItem) return false
        return url == newItem.url
    }
}
