/*
 * Describes a list row showing HTML text. The diff treats two rows as the same row when their
 * texts have equal length, so "abc" and "xyz" are matched and then found to differ in content.
 */
package list.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class HtmlTextItem(val htmlText: String): DiffItem {
    override val viewType = Companion.viewType

    companion object {
        val viewType = ResourceIdsPrimary.htmlTextItem
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is HtmlTextItem) return false
        return htmlText.length == newItem.htmlText.length
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is HtmlTextItem) return false
        return htmlText == newItem.htmlText
    }
}
