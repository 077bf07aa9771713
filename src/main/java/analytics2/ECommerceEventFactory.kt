/*
 * Builds analytics events for a ticket-buying flow in two forms: AppMetrica ECommerceEvent objects
 * from the build methods, and BundledEventRecord values whose params map and item Bundles are left
 * for the caller to send. Each method maps only the event, order, ticket or list data it is given
 * and keeps no state in the object, so calls may come in any order. Event and order DTOs supply
 * the product name, category path, payload strings, prices and ticket counts, and every amount is
 * tagged as RUB. The Bundle-form methods share three private helpers that decide how much of the
 * event goes into each item Bundle.
 */
package analytics2

import android.os.Bundle
import analytics.AnalyticsBundleMapper
import analytics.EventItem
import io.appmetrica.analytics.ecommerce.ECommerceAmount
import io.appmetrica.analytics.ecommerce.ECommerceCartItem
import io.appmetrica.analytics.ecommerce.ECommerceEvent
import io.appmetrica.analytics.ecommerce.ECommerceOrder
import io.appmetrica.analytics.ecommerce.ECommercePrice
import io.appmetrica.analytics.ecommerce.ECommerceProduct
import io.appmetrica.analytics.ecommerce.ECommerceScreen

import java.math.BigDecimal

import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.orders.OrderDTO

object ECommerceEventFactory {

    // Добавить товар в корзину
    fun buildAddToCartEvent(event: IxbeRiaDetailsDTO, order: OrderDTO): ECommerceEvent {
        // The product's identity is the event id as text, followed by its name and a one-element
        // category path that falls back to an empty string when the event has no category.
        val cartProduct = ECommerceProduct("${event.id}")
        cartProduct.setName(event.name)
        cartProduct.setCategoriesPath(listOf(event.category?.name ?: ""))

        // Discount and both prices go through toString, so a missing value arrives as the text
        // null instead of a null. Brand and variant stay null when missing, and variant is the
        // first planner's title, which is null for an empty list.
        cartProduct.setPayload(
            mapOf(
                "brand" to event.venue?.name,
                "discount" to order.promotionApplication?.commonDiscount.toString(),
                "dateFrom" to event.date.beginsAt,
                "dateTo" to event.date.endsAt,
                "minPrice" to event.priceRange.min.toString(),
                "maxPrice" to event.priceRange.max.toString(),
                "variant" to event.eventPlanners.firstOrNull()?.title
            )
        )
        // The actual price is the low end of the event's price range, or 0.0 when that is missing.
        // The cart item's own price below is the order total instead.
        cartProduct.setActualPrice(ECommercePrice(ECommerceAmount(event.priceRange.min ?: 0.0, "RUB")))
        // The quantity is the number of tickets in the order, so an order with 3 tickets yields
        // BigDecimal 3. A missing pricing object gives a 0.0 price.
        val cartItem = ECommerceCartItem(
            cartProduct,
            ECommercePrice(ECommerceAmount(order.pricing?.total ?: 0.0, "RUB")),
            BigDecimal.valueOf(order.tickets.size.toLong())
        )
        return ECommerceEvent.addCartItemEvent(cartItem)
    }

    // Начать обработку заказа
    fun buildBeginCheckoutEvent(event: IxbeRiaDetailsDTO, order: OrderDTO): ECommerceEvent {
        val checkoutProduct = ECommerceProduct("${event.id}")
        checkoutProduct.setName(event.name)
        checkoutProduct.setCategoriesPath(listOf(event.category?.name ?: ""))
        // Unlike the add-to-cart payload, discount here is the event's promo code setting, and
        // there is no variant key.
        checkoutProduct.setPayload(
            mapOf(
                "brand" to event.venue?.name,
                "discount" to event.promocode?.settings?.promoCode,
                "dateFrom" to event.date.beginsAt,
                "dateTo" to event.date.endsAt,
                "minPrice" to event.priceRange.min.toString(),
                "maxPrice" to event.priceRange.max.toString(),
            )
        )
        checkoutProduct.setActualPrice(ECommercePrice(ECommerceAmount(event.priceRange.min ?: 0.0, "RUB")))
        // Here the item price is the order's initial ticket price, not its total. The total goes
        // into the order payload below.
        val checkoutItem = ECommerceCartItem(
            checkoutProduct,
            ECommercePrice(ECommerceAmount(order.pricing?.ticketsPriceInitial ?: 0.0, "RUB")),
            BigDecimal.valueOf(order.tickets.size.toLong())
        )
        val checkoutOrder = ECommerceOrder("", listOf(checkoutItem))
        // The value is built with a string template, so a missing pricing object is sent as the
        // text null. The coupon is the applied promotion code, or null.
        checkoutOrder.setPayload(
            mapOf(
                "value" to "${order.pricing?.total}",
                "coupon" to order.promotionApplication?.code
            )
        )
        return ECommerceEvent.beginCheckoutEvent(checkoutOrder)
    }

    // Удалить товар из корзины
    fun buildRemoveFromCartEvent(event: IxbeRiaDetailsDTO, order: OrderDTO): ECommerceEvent {
        val removeProduct = ECommerceProduct("${event.id}")
        removeProduct.setName(event.name)
        removeProduct.setCategoriesPath(listOf(event.category?.name ?: ""))

        // Discount here is the event's promo code discount setting, so the three cart methods each
        // take discount from a different source.
        removeProduct.setPayload(
            mapOf(
                "brand" to event.venue?.name,
                "discount" to event.promocode?.settings?.discount,
                "dateFrom" to event.date.beginsAt,
                "dateTo" to event.date.endsAt,
                "minPrice" to event.priceRange.min.toString(),
                "maxPrice" to event.priceRange.max.toString(),
                "variant" to event.eventPlanners.firstOrNull()?.title
            )
        )
        removeProduct.setActualPrice(ECommercePrice(ECommerceAmount(event.priceRange.min ?: 0.0, "RUB")))
        // Pricing matches begin checkout: the initial ticket price, with the order's ticket count
        // as the quantity.
        val removeItem = ECommerceCartItem(
            removeProduct,
            ECommercePrice(ECommerceAmount(order.pricing?.ticketsPriceInitial ?: 0.0, "RUB")),
            BigDecimal.valueOf(order.tickets.size.toLong())
        )
        return ECommerceEvent.removeCartItemEvent(removeItem)
    }

    // Показ карточки продукта
    fun buildProductCardEvent(screenName: String? = null, event: EventDTO): ECommerceEvent {
        // The screen gets a name only when one is passed. Otherwise an unnamed ECommerceScreen is
        // attached.
        val screen = ECommerceScreen()
        screenName?.let { screen.setName(it) }

        // This is the only build method that takes an EventDTO. Its price range is event.price and
        // its dates come from the nullable eventDates, so the payload dates may be null.
        val productCardEvent = ECommerceEvent.showProductCardEvent(
            ECommerceProduct("${event.id}")
                .setActualPrice(ECommercePrice(ECommerceAmount(event.price.min ?: 0.0, "RUB")))
                .setName(event.name)
                .setCategoriesPath(listOf(event.category))
                .setPayload(
                    mapOf(
                        "brand" to event.venue?.name,
                        "dateFrom" to event.eventDates?.from,
                        "dateTo" to event.eventDates?.to,
                        "minPrice" to "${event.price.min}",
                        "maxPrice" to "${event.price.max}"
                    )
                ),
            screen
        )
        return productCardEvent
    }

    // Показ детальной информации о продукте
    fun buildProductDetailsEvent(event: IxbeRiaDetailsDTO): ECommerceEvent {
        val detailsProduct = ECommerceProduct("${event.id}")
        detailsProduct.setName(event.name)
        detailsProduct.setCategoriesPath(listOf(event.category?.name ?: ""))
        detailsProduct.setPayload(
            mapOf(
                "brand" to event.venue?.name,
                "discount" to event.promocode?.settings?.promoCode,
                "dateFrom" to event.date.beginsAt,
                "dateTo" to event.date.endsAt,
                "minPrice" to event.priceRange.min.toString(),
                "maxPrice" to event.priceRange.max.toString(),
                "variant" to event.eventPlanners.firstOrNull()?.title
            )
        )
        detailsProduct.setActualPrice(ECommercePrice(ECommerceAmount(event.priceRange.min ?: 0.0, "RUB")))

        // Details are reported with no referring screen.
        val productDetailsEvent = ECommerceEvent.showProductDetailsEvent(
            detailsProduct,
            null
        )
        return productDetailsEvent
    }

    /**
     * The numeric screen id becomes the screen name through toString, so a null id becomes the
     * text null. The category is a one-element path that may hold null, and itemIds is passed
     * unchanged as the payload.
     */
    fun buildScreenEvent(
        screenName: Int? = null,
        screenCategory: String? = null,
        itemIds: Map<String, String>
    ): ECommerceEvent {
        val screen = ECommerceScreen()
        screen.setName(screenName.toString())
        screen.setCategoriesPath(listOf(screenCategory))
        screen.setPayload(itemIds)

        return ECommerceEvent.showScreenEvent(screen)
    }

    // From here: records in Bundle form, one per ecommerce step. Every record carries the same
    // AnalyticsParameterVersion value, so a change to it must be made in every method.

    fun viewItem(event: IxbeRiaDetailsDTO): BundledEventRecord {
        // The value is the price range minimum and may be null. The single item Bundle comes whole
        // from AnalyticsBundleMapper.
        return BundledEventRecord(
            eventName = "view_item",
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
        // The cart view carries only the event's id and name as its item. The value is the order
        // total, or null when there is no pricing.
        return BundledEventRecord(
            eventName = "view_cart",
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
        // The value comes from the caller instead of the order, and the item is the mapper's full
        // Bundle through itemBundle.
        return BundledEventRecord(
            eventName = "add_to_cart",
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
        // The value is the price of the removed ticket, or null when no ticket is given. The item
        // adds the order's ticket count as its quantity.
        return BundledEventRecord(
            eventName = "remove_from_cart",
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
        // The params match view_cart, plus the applied coupon code.
        return BundledEventRecord(
            eventName = "begin_checkout",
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
        // The certificates, insurance flag and payment method go into the map without any
        // conversion.
        return BundledEventRecord(
            eventName = "add_payment_info",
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
                    // Here item_id is put as an Int, while minimalItemBundle stores it as a
                    // String.
                    putInt("item_id", event.id)
                },
            ),
        )
    }

    fun purchase(
        order: OrderDTO,
        category: String,
    ): BundledEventRecord {
        // This record is built from the order alone. Title, venue and id come from order.event and
        // order.eventId, and the category comes from the caller.
        return BundledEventRecord(
            eventName = "purchase",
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
                    // A missing event id is written as -1, and a missing total or discount as 0.0,
                    // so these keys are always present. The string keys may still hold null.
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
     * Builds one Bundle per list entry, and each Bundle repeats the list id, name and version from
     * params.
     */
    fun viewItemList(
        itemListId: Int? = null,
        itemListName: String? = null,
        items: List<EventItem>,
    ): BundledEventRecord = BundledEventRecord(
        eventName = "view_item_list",
        params = mapOf(
            "item_list_id" to itemListId,
            "item_list_name" to itemListName,
            "AnalyticsParameterVersion" to "\u041c\u041f"
        ),
        items = items.mapIndexed { index, event ->
            Bundle().apply {
                // toString turns a null list id into the text null, while params above keep it as
                // a real null.
                putString("item_list_id", itemListId.toString())
                putString("item_list_name", itemListName)
                putString("AnalyticsParameterVersion", "\u041c\u041f")
                putString("item_name", event.name)
                putString("item_id", event.id.toString())
                // event.date fills item_category3, the date-from key and the timestamp key alike.
                putString("item_category3", event.date)
                putString("item_brand", event.brand)
                putDouble("price", event.price ?: 0.0)
                putString("AnalyticsParameterItemDateFrom", event.date)
                putString("AnalyticsParameterItemDateTo", event.dateTo)
                // Each item has a single price, so min and max price are both that price, or 0.0
                // when it is absent.
                putDouble("AnalyticsParameterItemMinPrice", event.price ?: 0.0)
                putDouble("AnalyticsParameterItemMaxPrice", event.price ?: 0.0)
                putString("AnalyticsParameterItemTimeStamp", event.date)
                // index is the 0-based position in the input list, so the third item gets 2.
                putLong("index", index.toLong())
            }
        }.toTypedArray(),
    )

    /**
     * The item Bundle comes whole from AnalyticsBundleMapper.eventToBundle.
     */
    fun selectItem(
        event: EventDTO,
        itemListId: Int? = null,
        itemListName: String? = null,
    ) = BundledEventRecord(
        eventName = "select_item",
        params = mapOf(
            "item_list_id" to itemListId,
            "item_list_name" to itemListName,
            "AnalyticsParameterVersion" to "\u041c\u041f"
        ),
        items = arrayOf(AnalyticsBundleMapper.eventToBundle(event)),
    )

    /**
     * No items are passed, so the record keeps its default empty item array.
     */
    fun selectPromotion(
        id: Int,
        name: String?,
        location: String,
        link: String,
        slot: String?,
    ) = BundledEventRecord(
        eventName = "select_promotion",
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
     * Like selectPromotion, a refund carries no items, and the id goes into params instead.
     */
    fun refund(
        id: Int,
        value: Double?,
    ) = BundledEventRecord(
        eventName = "refund",
        params = mapOf(
            "item_id" to id,
            "currency" to "RUB",
            "value" to value,
            "AnalyticsParameterVersion" to "\u041c\u041f"
        ),
    )

    // The event's id and name only
    private fun minimalItemBundle(event: IxbeRiaDetailsDTO) = Bundle().apply {
        // Used by viewCart and beginCheckout, and item_id is written as text.
        putString("item_id", event.id.toString())
        putString("item_name", event.name)
    }

    /**
     * Used by addToCart directly and by orderItemBundle, which adds a quantity to the returned
     * Bundle.
     */
    private fun itemBundle(event: IxbeRiaDetailsDTO) = AnalyticsBundleMapper.ixbeRiaToBundle(event)

    // The event's item with the order's ticket count as its quantity
    private fun orderItemBundle(event: IxbeRiaDetailsDTO, order: OrderDTO) =
        itemBundle(event).apply { putLong("quantity", order.tickets.size.toLong()) }
}
