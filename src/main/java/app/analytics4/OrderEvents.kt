/*
 * Builds order-related analytics events as EventParams values, each a fixed event name plus a map
 * of the method's arguments under snake_case keys. The object holds no state and sends nothing
 * itself, so the caller decides where each returned value goes.
 */
package app.analytics4

import analytics2.EventParams

/** Analytics events for orders. */
public object OrderEvents {
    public fun addToCalendar(): EventParams = EventParams("add_to_calendar", emptyMap())
    /**
     * Nullable arguments are put into the map as they are, so a missing id or slug shows up as a
     * key with a null value rather than being left out.
     */
    public fun checkOrderStatus(
        eventId: Int?, eventSlug: String?, status: String, orderId: Int?,
    ): EventParams = EventParams(
        "check_order_status",
        mapOf(
            "event_id" to eventId, "event_slug" to eventSlug,
            "status" to status, "order_id" to orderId,
        ),
    )
    /**
     * Uses the same four keys as checkOrderStatus, so only the event name tells the two events
     * apart.
     */
    public fun checkOrderStatusAfterReturn(
        eventId: Int?, eventSlug: String?, status: String, orderId: Int?,
    ): EventParams = EventParams(
        "check_order_status_after_return",
        mapOf(
            "event_id" to eventId, "event_slug" to eventSlug,
            "status" to status, "order_id" to orderId,
        ),
    )
    public fun openEventFromOrder(orderId: Int, eventId: Int, eventSlug: String): EventParams = EventParams(
        "open_event_from_order_screen",
        mapOf("order_id" to orderId, "event_id" to eventId, "event_slug" to eventSlug),
    )
    public fun openServicePdf(): EventParams = EventParams("open_service_pdf", emptyMap())
    public fun shareServicePdf(): EventParams = EventParams("share_service_pdf", emptyMap())
    public fun tapCertificateOnSuccessOrder(): EventParams = EventParams("tap_certificate_on_success_order", emptyMap())
    public fun tapDiscountOnSuccessOrder(): EventParams = EventParams("tap_discount_on_success_order", emptyMap())
    public fun tapMainOnSuccessOrder(): EventParams = EventParams("tap_main_on_success_order", emptyMap())
    public fun tapOrdersOnSuccessOrder(): EventParams = EventParams("tap_orders_on_success_order", emptyMap())
    public fun tapOrdersProfile(): EventParams = EventParams("tap_orders_profile", emptyMap())
}
