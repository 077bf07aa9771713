/*
 * Builds analytics payloads for the ticket checkout flow, from adding tickets through validation,
 * errors and closing. Each function maps its arguments into an EventParams under a fixed event
 * name. Nothing is sent or stored here, so callers decide when to log. Nullable arguments go into
 * the map as null values rather than being dropped, and most events share the event_id and
 * event_slug keys.
 */
package app.analytics4

import analytics2.EventParams
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.orders.OrderDTO

object CheckoutEvents {

    /**
     * The event id is sent twice, as a number under event_id and as its string form under
     * af_content_id, so 42 appears both as 42 and as "42".
     */
    fun addTicketsToCart(
        eventId: Int,
        eventSlug: String?,
        quantity: Int,
        price: Double
    ) = EventParams(
        "add_tickets_to_cart",
        mapOf(
            "event_id" to eventId,
            "af_content_id" to eventId.toString(),
            "event_slug" to eventSlug,
            "quantity" to quantity,
            "price" to price
        )
    )

    /**
     * The id and slug come from the event details and the ticket count from the order; total is
     * null when the order has no pricing.
     */
    fun cartCheckout(
        event: IxbeRiaDetailsDTO,
        order: OrderDTO
    ) = EventParams(
        "cart_checkout",
        mapOf(
            "event_id" to event.id,
            "event_slug" to event.slug,
            "quantity_tickets" to order.tickets.size,
            "total" to order.pricing?.total
        )
    )

    fun checkoutDataReset() = EventParams("checkout_data_reset", emptyMap())

    fun checkoutDocuments(eventId: Int, eventSlug: String?) = EventParams(
        "checkout_documents",
        mapOf("event_id" to eventId, "event_slug" to eventSlug)
    )

    /**
     * The chosen money source is recorded alongside the list of error titles; every argument may
     * be null except the list.
     */
    fun checkoutError(
        eventId: Int?,
        eventSlug: String?,
        moneySourceId: Int?,
        moneySourceName: String?,
        errorsTitle: List<String>
    ) = EventParams(
        "checkout_error",
        mapOf(
            "event_id" to eventId,
            "event_slug" to eventSlug,
            "money_source_id" to moneySourceId,
            "money_source_name" to moneySourceName,
            "errors_title" to errorsTitle
        )
    )

    fun checkoutServices(eventId: Int, eventSlug: String?) = EventParams(
        "checkout_services",
        mapOf("event_id" to eventId, "event_slug" to eventSlug)
    )

    fun checkoutUserData(eventId: Int, eventSlug: String?) = EventParams(
        "checkout_user_data",
        mapOf("event_id" to eventId, "event_slug" to eventSlug)
    )

    fun clickAboutInsurance() = EventParams("click_about_insurance", emptyMap())
    
    fun clickWarranty(value: Boolean) = EventParams(
        "click_warranty",
        mapOf("value" to value)
    )

    fun clickInsuranceRules() = EventParams("click_Insurance_rules", emptyMap())

    fun clickPublicAfter() = EventParams("click_puplic_afert", emptyMap())

    fun closeCheckout(eventId: Int, eventSlug: String?) = EventParams(
        "close_checkout",
        mapOf("event_id" to eventId, "event_slug" to eventSlug)
    )

    /**
     * Unlike addTicketsToCart, the id may be null here, and then af_content_id is null too because
     * of the safe-call toString.
     */
    fun deleteTicket(eventId: Int?, eventSlug: String?) = EventParams(
        "delete_ticket",
        mapOf(
            "event_id" to eventId,
            "af_content_id" to eventId?.toString(),
            "event_slug" to eventSlug
        )
    )

    fun firstCalculateError(
        eventId: Int,
        eventSlug: String?,
        error: List<String>
    ) = EventParams(
        "first_calculate_error",
        mapOf(
            "event_id" to eventId,
            "event_slug" to eventSlug,
            "errors_title" to error
        )
    )

    fun selectDeliveryType(deliveryTypeId: Int?) = EventParams(
        "select_delivery_type",
        mapOf("delivery_type_id" to deliveryTypeId)
    )

    fun tapMoneySources(moneySourceId: Int?, moneySourceName: String?) = EventParams(
        "tap_money_sources",
        mapOf("money_source_id" to moneySourceId, "money_source_name" to moneySourceName)
    )

    /**
     * The discounts default to 0 when no promotion or loyalty application exists, but the
     * pricing-based values stay null without pricing. total_price and total both read the same
     * pricing total.
     */
    fun validationTickets(
        order: OrderDTO,
        eventId: Int,
        eventSlug: String
    ) = EventParams(
        "validation_tickets",
        mapOf(
            "event_id" to eventId,
            "event_slug" to eventSlug,
            "quantity_tickets" to order.tickets.size,
            "total_price" to order.pricing?.total,
            "promocode_discount" to (order.promotionApplication?.commonDiscount ?: 0),
            "bonus_discount" to (order.loyaltyApplication?.appliedBonus ?: 0),
            "total" to order.pricing?.total,
            "promocode" to order.promotionApplication?.code,
            "insurance" to order.isInsured,
            "service" to order.pricing?.serviceFee
        )
    )

    /**
     * Uses the same keys as the error part of checkoutError, without the money source fields.
     */
    fun validationTicketsError(
        eventId: Int?,
        eventSlug: String?,
        errorsTitle: List<String>
    ) = EventParams(
        "validation_tickets_error",
        mapOf(
            "event_id" to eventId,
            "event_slug" to eventSlug,
            "errors_title" to errorsTitle
        )
    )
}
