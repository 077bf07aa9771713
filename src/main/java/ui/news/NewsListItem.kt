/*
 * Adapts a news record into a list row whose display date is formatted once, at construction, from
 * the record's ISO offset timestamp. Identity compares ids; content compares the formatted date,
 * title and text.
 */
package ui.news

import app.format.DateTimeFormats
import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import app.ui2.formatShortDate
import java.time.LocalDateTime
import ru.ralvara.kmp.domain.news.NewsItemDTO
import ui.base.DiffItem
import ui.base.ElevatedItem

class NewsListItem(val dto: NewsItemDTO) : DiffItem, ElevatedItem {
    val id: Int = dto.id
    /**
     * Parsing runs in the constructor, so a createdAt that doesn't match the format throws while
     * the item is being built.
     */
    val date: String = formatShortDate(LocalDateTime.parse(dto.createdAt, DateTimeFormats.isoOffsetDateTime))
    val title: String = dto.title
    val text: String = dto.text

    override val viewType: Int = VIEW_TYPE

    override val cornerRadius: Float = 16.dpIntToPxFloat()

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is NewsListItem && date == newItem.date && title == newItem.title && text == newItem.text
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return (newItem as? NewsListItem)?.id == id
    }

    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.newsItem
    }
}
