/*
 * Builds ticket-flow analytics events as EventParams with fixed names and argument maps.
 */
package app.analytics4

import analytics2.EventParams
import app.format.DateTimeFormats
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

/** Analytics events for tickets. */
public object TicketEvents {
    /**
     * date is beginsAt formatted with DateTimeFormats.dotDateTimeRoot, or an empty string when
     * beginsAt is null. As a result this key is never null, unlike the date in
     * ScreenOpenEvents.openEvent.
     */
    public fun changeEventDateForTickets(event: IxbeRiaDetailsDTO): EventParams = EventParams(
        "change_event_date_for_tickets",
        mapOf(
            "date" to (event.date.beginsAt?.let { it.format(DateTimeFormats.dotDateTimeRoot) } ?: ""),
            "event_id" to event.id, "event_slug" to event.slug,
        ),
    )
    public fun checkoutFanId(eventId: Int, eventSlug: String?): EventParams = EventParams(
        "checkout_fan_id",
        mapOf("event_id" to eventId, "event_slug" to eventSlug),
    )
    public fun openTicketPdf(): EventParams = EventParams("open_ticket_pdf", emptyMap())
    /**
     * The event name open_dialog_for_count_of_tickets differs from the method name, and the slug
     * may be null.
     */
    public fun openDialogForTicketCount(eventId: Int, eventSlug: String?): EventParams = EventParams(
        "open_dialog_for_count_of_tickets",
        mapOf("event_id" to eventId, "event_slug" to eventSlug),
    )
    public fun saveTicket(): EventParams = EventParams("save_ticket", emptyMap())
    public fun shareTicket(): EventParams = EventParams("share_ticket", emptyMap())
}
