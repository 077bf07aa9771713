/*
 * A compact event row. Its identity is the numeric eventId, and its contents are type, name,
 * dates, poster URL and rating. The mapping from EventDTO substitutes an empty string for a null
 * name.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.core.domain.event.EventType
import ui.base.DiffItem

/**
 * Базовая информация о событии для отображения в компактном виде.
 */
class EventSummaryItem(
    val eventId: Int,
    val slug: String,
    val type: EventType,
    val eventDates: EventDatesDTO?,
    val eventName: String,
    val posterUrl: String,
    val rating: Double?
) : DiffItem {

    override val viewType = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is EventSummaryItem) false else eventId == newItem.eventId
    }

    /**
     * slug is not compared, so two rows with the same id that differ only in slug are treated as
     * unchanged. rating uses nullable equality, so null equals null but null differs from 0.0.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is EventSummaryItem) return false
        return (type == newItem.type)
                && (eventName == newItem.eventName)
                && (eventDates == newItem.eventDates)
                && (posterUrl == newItem.posterUrl)
                && (rating == newItem.rating)
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_event_summary
    }

}
