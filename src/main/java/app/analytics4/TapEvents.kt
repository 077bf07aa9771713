/*
 * Builds EventParams for individual taps, each a fixed event name with its arguments copied into a
 * map under snake_case keys.
 */
package app.analytics4

import analytics2.EventParams

/** Analytics events for taps. */
public object TapEvents {
    /**
     * navApp is stored under the key app_name, not under its parameter name.
     */
    public fun tapAddress(navApp: String): EventParams = EventParams("tap_address", mapOf("app_name" to navApp))
    /**
     * date is sent exactly as the caller's string, since no formatting happens here.
     */
    public fun tapEventCalendarDate(date: String): EventParams = EventParams("tap_event_calendar_date", mapOf("date" to date))
    public fun tapMyVenueSubscription(): EventParams = EventParams("tap_my_venue_subscription", emptyMap())
    public fun tapOnSlider(id: Int): EventParams = EventParams("tap_on_slider", mapOf("id" to id))
    /**
     * The event name is tap_on_selection_item, which differs from the method name, and position is
     * sent as the value the caller passes.
     */
    public fun selectionItemClick(position: Int): EventParams = EventParams("tap_on_selection_item", mapOf("position" to position))
    public fun tapOnVenueItem(venueId: Int): EventParams = EventParams("tap_on_venue_item", mapOf("venue_id" to venueId))
    /**
     * orderId is required, while the event and money-source fields are nullable and become null
     * values in the map.
     */
    public fun tapPaymentOrder(orderId: Int, eventId: Int?, eventSlug: String?, moneySourceName: String?): EventParams = EventParams(
        "tap_payment_order_screen",
        mapOf(
            "order_id" to orderId, "event_id" to eventId,
            "event_slug" to eventSlug, "money_source_name" to moneySourceName,
        ),
    )
    /**
     * Carries the same two keys as tapShareScreenshot, so only the event name separates the two
     * share actions.
     */
    public fun tapShareEventLink(eventId: Int, eventSlug: String?): EventParams = EventParams(
        "tap_share_event_link",
        mapOf("event_id" to eventId, "event_slug" to eventSlug),
    )
    public fun tapShareScreenshot(eventId: Int, eventSlug: String?): EventParams = EventParams(
        "tap_share_screenshot",
        mapOf("event_id" to eventId, "event_slug" to eventSlug),
    )
}
