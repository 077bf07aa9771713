/*
 * A feed row holding just an event name. Rows match by eventId and are unchanged while the name
 * string stays equal.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

/**
 * Название события
 */
class EventNameItem(
    val eventId: Int,
    val eventName: String
) : DiffItem {

    override val viewType = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is EventNameItem) {
            false
        } else eventId == newItem.eventId
    }

    /**
     * Only the name is compared, since the id was already matched as identity.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is EventNameItem) return false
        return newItem.eventName == eventName
    }

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.item_event_name
    }

}
