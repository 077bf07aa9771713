/*
 * Builds refund-flow analytics events as EventParams with fixed names and argument maps.
 */
package app.analytics4

import analytics2.EventParams

/** Analytics events for refunds. */
public object RefundEvents {
    public fun tapConfirmRefund(eventId: Int, eventSlug: String, refundSum: Double): EventParams = EventParams(
        "tap_confirm_refund",
        mapOf("event_id" to eventId, "event_slug" to eventSlug, "refund_sum" to refundSum),
    )
    public fun tapRefundTicket(): EventParams = EventParams("tap_refund_ticket", emptyMap())
    /**
     * Each list is joined with joinToString's default comma-and-space separator, so [1, 2] becomes
     * "1, 2". A null list gives a null value, and an empty list gives an empty string.
     */
    public fun tapTypeRefund(tickets: List<*>?, services: List<*>?): EventParams = EventParams(
        "tap_type_refund",
        mapOf(
            "ticket" to tickets?.joinToString(),
            "service" to services?.joinToString(),
        ),
    )
}
