/*
 * Stands for an error row that holds no data, drawn elevated with a 16 dp corner radius. Any two
 * instances match, and their contents always count as equal.
 */
package app.feed.items

import ui.base.DiffItem
import ui.base.ElevatedItem
import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
class ErrorItem2 : DiffItem, ElevatedItem {
    override val viewType = VIEW_TYPE
    override val cornerRadius = dpIntToPxFloat(16)

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.ERROR_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem) = newItem is ErrorItem2

    override fun areContentsTheSame(newItem: DiffItem) = true
}
