/*
 * Event row that carries a video link. Diffing identifies it by number, code and type, and redraws
 * it when the video link, link or title change.
 */
package app.ticket.items

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.event.EventType
import ui.base.DiffItem

class VideoEventItem(
    id: Int,
    number: Int,
    code: String?,
    type: EventType,
    link: String,
    title: String,
    val videoLink: String,
    company: CompanyInfo?,
    ageGroup: String,
    extra: String?
) : EventItem(id, number, code, type, link, title, company, ageGroup, extra) {

    override val viewType = VIEW_TYPE

    /**
     * A PosterEventItem with the same keys never matches, because identity also requires the same
     * row kind.
     */
    override fun areItemsTheSame(newItem: DiffItem) = when (newItem) {
        is VideoEventItem -> number == newItem.number &&
                code == newItem.code &&
                type == newItem.type
        else -> false
    }

    /**
     * Company, ageGroup and extra are not compared, so a change only there reports unchanged
     * content.
     */
    override fun areContentsTheSame(newItem: DiffItem) = when (newItem) {
        is VideoEventItem -> videoLink == newItem.videoLink &&
                link == newItem.link &&
                title == newItem.title
        else -> false
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.videoEventItem
    }
}
