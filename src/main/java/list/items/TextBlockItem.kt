/*
 * Describes a list row of plain text. The diff matches rows on text length alone and then compares
 * the full text, so same-length texts such as "abc" and "xyz" update one row in place.
 */
package list.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class TextBlockItem(val text: String): DiffItem {
    override val viewType = Companion.viewType

    companion object {
        val viewType = ResourceIdsPrimary.textBlockItem
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TextBlockItem) return false
        return text.length == newItem.text.length
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TextBlockItem) return false
        return text == newItem.text
    }
}
