/*
 * Builds analytics event descriptors for the hall seating scheme: each function returns a new
 * EventParams with a fixed event name and, where the event has data, a map from keys to the given
 * arguments. Nothing is sent or stored here, so the caller decides when to log the result. Keys
 * such as event_id and price recur across events, but their value types differ between functions.
 */
package app.analytics.scheme

import analytics2.EventParams

object SchemeAnalytics {
    fun addFullSectorScheme(sector: String, count: Int, price: Double) =
        EventParams(
            name = "add_full_sector_scheme",
            params = mapOf(
                "sector_name" to sector,
                "sector_quantity" to count,
                "price" to price
            )
        )

    /**
     * Unlike the other price fields, price is truncated to an Int here, so 1499.99 is logged as
     * 1499.
     */
    fun addTicketScheme(rowAndPlace: String, sector: String, price: Double) =
        EventParams(
            name = "add_ticket_scheme",
            params = mapOf(
                "row_and_place" to rowAndPlace,
                "sector_name" to sector,
                "price" to price.toInt(),
            )
        )

    /**
     * The same eventId is logged twice, as an Int under event_id and as its decimal string under
     * af_content_id, so 42 gives 42 and "42"; eventName goes under the event_slug key and may be
     * null.
     */
    fun addTicketsToCart(eventId: Int, eventName: String?, count: Int, price: Double) =
        EventParams(
            name = "add_tickets_to_cart",
            params = mapOf(
                "event_id" to eventId,
                "af_content_id" to eventId.toString(),
                "event_slug" to eventName,
                "quantity" to count,
                "price" to price
            )
        )

    /**
     * Carries only the event name, with no parameter map passed.
     */
    fun deleteTicketScheme() =
        EventParams(
            name = "delete_ticket_scheme"
        )

    /**
     * Here event_id is a Long, while addTicketsToCart and openCountOfTicketsDialog log it as an
     * Int; eventSlug may be null.
     */
    fun globalHallSchemeFail(
        eventId: Long,
        eventSlug: String?,
        eventName: String,
        domain: String,
        schemeError: String
    ) =
        EventParams(
            name = "global_hall_scheme_fail",
            params = mapOf(
                "event_id" to eventId,
                "event_slug" to eventSlug,
                "event_name" to eventName,
                "domain" to domain,
                "scheme_error" to schemeError
            )
        )

    /**
     * The key matches the parameter name scheme_price, and the value stays an Int.
     */
    fun hallSchemeFilterPrice(scheme_price: Int) =
        EventParams(
            name = "hall_scheme_filter_price",
            params = mapOf("scheme_price" to scheme_price)
        )

    fun hallSchemeSelectDate(date: String) =
        EventParams(
            name = "hall_scheme_select_date",
            params = mapOf("scheme_date" to date)
        )

    fun openGlobalHallScheme(eventId: Long, eventSlug: String?, eventName: String) =
        EventParams(
            name = "open_global_hall_scheme",
            params = mapOf(
                "event_id" to eventId,
                "event_name" to eventName,
                "event_slug" to eventSlug
            )
        )

    fun openCountOfTicketsDialog(eventId: Int) =
        EventParams(
            name = "open_dialog_for_count_of_tickets",
            params = mapOf("event_id" to eventId)
        )

    fun selectTariffScheme(
        tariffGroup: String,
        tariffPrice: Double,
        tariffSector: String,
        tariffPlace: String
    ) =
        EventParams(
            name = "select_tariff_scheme",
            params = mapOf(
                "tariff_group" to tariffGroup,
                "tariff_price" to tariffPrice,
                "tariff_sector" to tariffSector,
                "tariff_place" to tariffPlace
            )
        )

    fun successInvisibleCaptcha() =
        EventParams(
            name = "success_invisible_captcha"
        )

    fun successVisibleCaptcha() =
        EventParams(
            name = "success_visible_captcha"
        )

    fun tapBuyTicketsScheme(eventId: Long, eventSlug: String?, quantity: Int, price: Double) =
        EventParams(
            name = "tap_buy_tickets_scheme",
            params = mapOf(
                "event_id" to eventId,
                "event_slug" to eventSlug,
                "quantity" to quantity,
                "price" to price
            )
        )

    fun viewVisibleCaptcha() =
        EventParams(
            name = "view_visible_captcha"
        )
}
