/*
 * Event row shown with a poster image. Diffing identifies it by number, code and type, and redraws
 * it when the poster, link or title change.
 */
package app.ticket.items

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.event.EventType
import ui.base.DiffItem

class PosterEventItem(
    id: Int,
    number: Int,
    code: String?,
    type: EventType,
    link: String,
    title: String,
    val poster: String,
    company: CompanyInfo?,
    ageGroup: String,
    extra: String?
) : EventItem(id, number, code, type, link, title, company, ageGroup, extra) {

    override val viewType = VIEW_TYPE

    /**
     * Identity ignores id, company, ageGroup and extra. A VideoEventItem with the same keys never
     * matches, so changing the row kind counts as a different item.
     */
    override fun areItemsTheSame(newItem: DiffItem) = when (newItem) {
        is PosterEventItem -> number == newItem.number &&
                code == newItem.code &&
                type == newItem.type
        else -> false
    }

    /**
     * Only poster, link and title are compared, so a change to company, ageGroup or extra alone
     * reports unchanged content.
     */
    override fun areContentsTheSame(newItem: DiffItem) = when (newItem) {
        is PosterEventItem -> poster == newItem.poster &&
                link == newItem.link &&
                title == newItem.title
        else -> false
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.posterEventItem
    }
}
