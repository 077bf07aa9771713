/*
 * Wraps one news-change record as a list row that a diffing adapter can compare. Identity rests on
 * id alone, while content equality checks every other field, so toggling isExpanded marks the same
 * row as changed rather than as a new one.
 */
package ui.news

import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import ru.ralvara.kmp.domain.news.NewsChangesItemDTO
import ui.base.DiffItem
import ui.base.ElevatedItem

data class NewsChangesItem(
    val id: Int,
    val type: NewsChangesItemDTO.Type,
    val dateFrom: String,
    val dateTo: String,
    val text: String,
    val title: String,
    val isExpanded: Boolean = false,
) : DiffItem, ElevatedItem {
    override val viewType: Int = VIEW_TYPE
    override val cornerRadius: Float = 16.dpIntToPxFloat()

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // A row of any other type casts to null, which never equals the Int id, so rows of
        // different types never count as the same item.
        return (newItem as? NewsChangesItem)?.id == this.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is NewsChangesItem &&
                newItem.type == this.type &&
                newItem.dateFrom == this.dateFrom &&
                newItem.dateTo == this.dateTo &&
                newItem.text == this.text &&
                newItem.title == this.title &&
                newItem.isExpanded == this.isExpanded
    }

    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.newsChangesItem
    }
}
