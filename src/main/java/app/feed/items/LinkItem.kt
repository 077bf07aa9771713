/*
 * Shows a titled link, where the title identifies the row and the url is its content.
 */
package app.feed.items

import ui.base.DiffItem
import app.res.ResourceIdsPrimary

class LinkItem(val title: String, val url: String) : DiffItem {
    override val viewType = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.LINK_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is LinkItem) return false
        return title == newItem.title
    }

    /**
     * Two links with the same title but different urls count as the same row with changed content.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is LinkItem) return false
        return url == newItem.url
    }
}
