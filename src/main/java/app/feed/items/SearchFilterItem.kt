/*
 * Feed row that holds a filter and a query string; any two SearchFilterItem instances match in
 * identity and content, so a new filter or query is not detected by diffing.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.FilterDTO
import ui.base.DiffItem

class SearchFilterItem(
    val filter: FilterDTO,
    val query: String,
) : DiffItem {

    override val viewType: Int
        get() = Companion.viewType

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is SearchFilterItem
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true

    companion object {
        val viewType = ResourceIdsPrimary.item_search_filter
    }
}
