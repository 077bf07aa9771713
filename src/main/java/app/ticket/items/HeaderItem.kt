/*
 * Single header row in a DiffItem list: any two headers count as the same item, and their contents
 * always match.
 */
package app.ticket.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class HeaderItem : DiffItem {

    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem) = newItem is HeaderItem

    override fun areContentsTheSame(newItem: DiffItem) = true

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.headerItem
    }
}
