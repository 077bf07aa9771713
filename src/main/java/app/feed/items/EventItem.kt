/*
 * Wraps an event, its favourite flag, an optional advert and background colour as one feed row. It
 * decides whether two rows are the same event by id, compares the shown fields, and returns a
 * payload that flags a favourite toggle.
 */
package app.feed.items

import androidx.annotation.ColorInt
import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ui.base.DiffItem

/**
 * Событие в фиде
 */
data class EventItem(
    val event: EventDTO,
    val isFavorite: Boolean = false,
    val advertEvent: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO? = null,
    @ColorInt val bgColor: Int = 0,
    val needNontransparentBackground: Boolean = false
) : DiffItem {

    override val viewType = VIEW_TYPE

    /**
     * Returns true only when the favourite flag differs and Unit otherwise, including when the new
     * item is not an EventItem. For example, old false and new true gives true, while old true and
     * new true gives Unit even if the name changed.
     */
    override fun getChangePayload(newItem: DiffItem): Any? {
        // payload true передаётся только при смене признака избранного
        if (newItem !is EventItem) return Unit

        var bundle: Any?

        if (isFavorite != newItem.isFavorite) bundle = true
        else bundle = Unit

        return bundle
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is EventItem) false else event.id == newItem.event.id
    }

    /**
     * needNontransparentBackground and any event fields other than name, venue and reviewRating
     * are left out. A change in only those counts as identical contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is EventItem) return false
        return (event.name == newItem.event.name)
            && (event.venue == newItem.event.venue)
            && (event.reviewRating == newItem.event.reviewRating)
            && (isFavorite == newItem.isFavorite)
            && (advertEvent == newItem.advertEvent)
            && (bgColor == newItem.bgColor)
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_event
    }

}
