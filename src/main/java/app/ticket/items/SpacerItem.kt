/*
 * Spacer row in a DiffItem list; every spacer matches any other spacer and always reports
 * unchanged content.
 */
package app.ticket.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class SpacerItem : DiffItem {

    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem) = newItem is SpacerItem

    override fun areContentsTheSame(newItem: DiffItem) = true

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.spacerItem
    }
}
