package analytics2

import android.os.Bundle
import analytics.AnalyticsBundleMapper
import analytics.EventItem
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.orders.OrderDTO

/**
 * Builds one analytics record per ecommerce step. Every record carries the same
 * AnalyticsParameterVersion value, so a change to it must be made in every method.
 */
object EcommerceEventFactory {
    /**
     * The value sent is the lowest price in the event's range, not the price of a chosen ticket.
     */
    fun viewItem(event: IxbeRiaDetailsDTO): BundledEventRecord {
        return BundledEventRecord(
            name = "view_item",
            params = mapOf(
                "currency" to "RUB",
                "value" to event.priceRange.min,
                "AnalyticsParameterVersion" to "\u041c\u041f"
            ),
            items = arrayOf(AnalyticsBundleMapper.ixbeRiaToBundle(event)),
        )
    }

    fun viewCart(
        event: IxbeRiaDetailsDTO,
        order: OrderDTO,
    ): BundledEventRecord {
        // Discount and value are null when the order has no promotion or no pricing, because the
        // params map allows null values.
        return BundledEventRecord(
            name = "view_cart",
            params = mapOf(
                "discount" to order.promotionApplication?.commonDiscount,
                "currency" to "RUB",
                "value" to order.pricing?.total,
                "AnalyticsParameterVersion" to "\u041c\u041f"
            ),
            items = arrayOf(minimalItemBundle(event)),
        )
    }

    fun addToCart(
        value: Double,
        event: IxbeRiaDetailsDTO,
    ): BundledEventRecord {
        return BundledEventRecord(
            name = "add_to_cart",
            params = mapOf(
                "currency" to "RUB",
                "value" to value,
                "AnalyticsParameterVersion" to "\u041c\u041f",
            ),
            items = arrayOf(itemBundle(event)),
        )
    }

    fun removeFromCart(
        event: IxbeRiaDetailsDTO,
        order: OrderDTO,
        ticketDTO: CartTicketDTO?,
    ): BundledEventRecord {
        // The value is the removed ticket's price, not the order total. It is null when no ticket
        // is passed.
        return BundledEventRecord(
            name = "remove_from_cart",
            params = mapOf(
                "discount" to order.promotionApplication?.commonDiscount,
                "currency" to "RUB",
                "value" to ticketDTO?.price,
                "AnalyticsParameterVersion" to "\u041c\u041f"
            ),
            items = arrayOf(orderItemBundle(event, order)),
        )
    }

    fun beginCheckout(
        event: IxbeRiaDetailsDTO,
        order: OrderDTO,
    ): BundledEventRecord {
        return BundledEventRecord(
            name = "begin_checkout",
            params = mapOf(
                "discount" to order.promotionApplication?.commonDiscount,
                "currency" to "RUB",
                "value" to order.pricing?.total,
                "coupon" to order.promotionApplication?.code,
                "AnalyticsParameterVersion" to "\u041c\u041f"
            ),
            items = arrayOf(minimalItemBundle(event)),
        )
    }

    fun addPaymentInfo(
        event: IxbeRiaDetailsDTO,
        order: OrderDTO,
    ): BundledEventRecord {
        return BundledEventRecord(
            name = "add_payment_info",
            params = mapOf(
                "currency" to "RUB",
                "coupon" to order.promotionApplication?.code,
                "payment_type" to order.paymentMethod,
                "AnalyticsParameterCertificate" to order.certificates,
                "AnalyticsParameterInsurance" to order.isInsured,
                "AnalyticsParameterVersion" to "\u041c\u041f"
            ),
            items = arrayOf(
                Bundle().apply {
                    // This item carries only item_id, and as an Int. viewItemList sends item_id as
                    // a String.
                    putInt("item_id", event.id)
                },
            ),
        )
    }

    fun purchase(
        order: OrderDTO,
        category: String,
    ): BundledEventRecord {
        return BundledEventRecord(
            name = "purchase",
            params = mapOf(
                "currency" to "RUB",
                "AnalyticsParameterServiceFee" to order.pricing?.serviceFee,
                "value" to order.pricing?.total,
                "discount" to order.promotionApplication?.commonDiscount,
                "coupon" to order.promotionApplication?.code,
                "item_category" to category,
                "AnalyticsParameterVersion" to "\u041c\u041f"
            ),
            items = arrayOf(
                Bundle().apply {
                    putString("item_name", order.event?.title)
                    // Bundle putInt and putDouble need non-null primitives, so a missing event id
                    // becomes -1 and a missing total or discount becomes 0.0. putString accepts
                    // null.
                    putInt("item_id", order.eventId ?: -1)
                    putString("item_brand", order.event?.venue?.name)
                    putDouble("price", order.pricing?.total ?: 0.0)
                    putString("item_category", category)
                    putString("coupon", order.promotionApplication?.code)
                    putDouble("discount", order.promotionApplication?.commonDiscount ?: 0.0)
                },
            ),
        )
    }

    /**
     * Each item bundle repeats the list id, list name and version, as well as the top-level
     * params.
     */
    fun viewItemList(
        itemListId: Int? = null,
        itemListName: String? = null,
        items: List<EventItem>,
    ): BundledEventRecord = BundledEventRecord(
        name = "view_item_list",
        params = mapOf(
            "item_list_id" to itemListId,
            "item_list_name" to itemListName,
            "AnalyticsParameterVersion" to "\u041c\u041f"
        ),
        items = items.mapIndexed { index, event ->
            Bundle().apply {
                // If itemListId is null, the item holds the text "null" while the top-level
                // item_list_id stays null.
                putString("item_list_id", itemListId.toString())
                putString("item_list_name", itemListName)
                putString("AnalyticsParameterVersion", "\u041c\u041f")
                putString("item_name", event.name)
                putString("item_id", event.id.toString())
                putString("item_category3", event.date)
                putString("item_brand", event.brand)
                // Price, min price and max price all come from event.price, and a missing price is
                // sent as 0.0 in all three.
                putDouble("price", event.price ?: 0.0)
                putString("AnalyticsParameterItemDateFrom", event.date)
                putString("AnalyticsParameterItemDateTo", event.dateTo)
                putDouble("AnalyticsParameterItemMinPrice", event.price ?: 0.0)
                putDouble("AnalyticsParameterItemMaxPrice", event.price ?: 0.0)
                putString("AnalyticsParameterItemTimeStamp", event.date)
                // The index is the zero-based position in the list, so three items get 0, 1 and 2.
                putLong("index", index.toLong())
            }
        }.toTypedArray(),
    )

    fun selectItem(
        event: EventDTO,
        itemListId: Int? = null,
        itemListName: String? = null,
    ) = BundledEventRecord(
        name = "select_item",
        params = mapOf(
            "item_list_id" to itemListId,
            "item_list_name" to itemListName,
            "AnalyticsParameterVersion" to "\u041c\u041f"
        ),
        items = arrayOf(AnalyticsBundleMapper.eventToBundle(event)),
    )

    /**
     * Promotion records carry params only, with no item bundles.
     */
    fun selectPromotion(
        id: Int,
        name: String?,
        location: String,
        link: String,
        slot: String?,
    ) = BundledEventRecord(
        name = "select_promotion",
        params = mapOf(
            "item_id" to id,
            "promotion_name" to name,
            "location_id" to location,
            "AnalyticsParameterUrl" to link,
            "creative_slot" to slot,
            "AnalyticsParameterVersion" to "\u041c\u041f"
        ),
    )

    /**
     * A refund has no items, and value may be null.
     */
    fun refund(
        id: Int,
        value: Double?,
    ) = BundledEventRecord(
        name = "refund",
        params = mapOf(
            "item_id" to id,
            "currency" to "RUB",
            "value" to value,
            "AnalyticsParameterVersion" to "\u041c\u041f"
        ),
    )
}
