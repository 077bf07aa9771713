/*
 * Feed error row carrying a throwable and a retry flag; any two error rows count as the same item.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class ErrorItem3(val throwable: Throwable, val showRetry: Boolean = false) : DiffItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemError
    }

    override val viewType: Int = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ErrorItem3

    /**
     * Contents always report equal, even when throwable or showRetry differ.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true
}
