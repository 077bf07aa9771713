package app.ui.state

import event.badges.EventItem

/**
 * The event page's dates block: one item per venue, date or linked event, in display order.
 */
data class EventSchedule(
    val items: List<EventItem>
)
