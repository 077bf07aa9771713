package analytics2

import io.appmetrica.analytics.ecommerce.ECommerceAmount
import io.appmetrica.analytics.ecommerce.ECommerceCartItem
import io.appmetrica.analytics.ecommerce.ECommerceEvent
import io.appmetrica.analytics.ecommerce.ECommerceOrder
import io.appmetrica.analytics.ecommerce.ECommercePrice
import io.appmetrica.analytics.ecommerce.ECommerceProduct
import io.appmetrica.analytics.ecommerce.ECommerceScreen

import java.math.BigDecimal

import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.orders.OrderDTO

object ECommerceEventFactory {

    // Добавить товар в корзину
    fun buildAddToCartEvent(event: IxbeRiaDetailsDTO, order: OrderDTO): ECommerceEvent {
        val cartProduct = ECommerceProduct("${event.id}")
        cartProduct.setName(event.name)
        // A missing category still yields a one-element path holding an empty string, never an
        // empty list.
        cartProduct.setCategoriesPath(listOf(event.category?.name ?: ""))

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
        // A missing min price is reported as 0.0 RUB, not omitted.
        cartProduct.setActualPrice(ECommercePrice(ECommerceAmount(event.priceRange.min?.toDouble() ?: 0.0, "RUB")))
        // Quantity is the ticket count, so 3 tickets gives 3. The price here is the order total,
        // while checkout and removal use ticketsPriceInitial.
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
        checkoutProduct.setActualPrice(ECommercePrice(ECommerceAmount(event.priceRange.min?.toDouble() ?: 0.0, "RUB")))
        val checkoutItem = ECommerceCartItem(
            checkoutProduct,
            ECommercePrice(ECommerceAmount(order.pricing?.ticketsPriceInitial ?: 0.0, "RUB")),
            BigDecimal.valueOf(order.tickets.size.toLong())
        )
        // The order identifier is always an empty string here.
        val checkoutOrder = ECommerceOrder("", listOf(checkoutItem))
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
        removeProduct.setActualPrice(ECommercePrice(ECommerceAmount(event.priceRange.min?.toDouble() ?: 0.0, "RUB")))
        val removeItem = ECommerceCartItem(
            removeProduct,
            ECommercePrice(ECommerceAmount(order.pricing?.ticketsPriceInitial ?: 0.0, "RUB")),
            BigDecimal.valueOf(order.tickets.size.toLong())
        )
        return ECommerceEvent.removeCartItemEvent(removeItem)
    }

    // Показ карточки продукта
    fun buildProductCardEvent(screenName: String? = null, event: EventDTO): ECommerceEvent {
        val screen = ECommerceScreen()
        // The screen name is set only when one is given, unlike buildScreenEvent.
        screenName?.let { screen.setName(it) }

        val productCardEvent = ECommerceEvent.showProductCardEvent(
            ECommerceProduct("${event.id}")
                .setActualPrice(ECommercePrice(ECommerceAmount(event.price.min?.toDouble() ?: 0.0, "RUB")))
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
        detailsProduct.setActualPrice(ECommercePrice(ECommerceAmount(event.priceRange.min?.toDouble() ?: 0.0, "RUB")))

        val productDetailsEvent = ECommerceEvent.showProductDetailsEvent(
            detailsProduct,
            null
        )
        return productDetailsEvent
    }

    fun buildScreenEvent(
        screenName: Int? = null,
        screenCategory: String? = null,
        itemIds: Map<String, String>
    ): ECommerceEvent {
        val screen = ECommerceScreen()
        // The name is always set: a null screenName becomes the text "null".
        screen.setName(screenName.toString())
        // A null category still gives a one-element list containing null.
        screen.setCategoriesPath(listOf(screenCategory))
        // The ids map is passed through as the screen payload as is.
        screen.setPayload(itemIds)

        val showScreenEvent = ECommerceEvent.showScreenEvent(screen)
        return showScreenEvent
    }
}
