/*
 * Feed header row identified by its title text; once titles match, contents always count as equal,
 * so a renamed header is treated as a different row.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

class SectionHeaderItem(
    val title: String,
) : DiffItem {

    override val viewType: Int
        get() = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is SectionHeaderItem && title == newItem.title

    override fun areContentsTheSame(newItem: DiffItem) = newItem is SectionHeaderItem

    companion object {
        val viewType = ResourceIdsPrimary.item_section_header
    }
}
