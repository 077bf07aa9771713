/*
 * Feed row that carries a Throwable; any two ErrorItem instances match in both identity and
 * content, so a different throwable alone is not seen as a change.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class ErrorItem(
    val throwable: Throwable,
) : DiffItem {

    override val viewType: Int
        get() = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem) = newItem is ErrorItem
    override fun areContentsTheSame(newItem: DiffItem) = newItem is ErrorItem

    companion object {
        val viewType = ResourceIdsPrimary.item_error
    }
}
