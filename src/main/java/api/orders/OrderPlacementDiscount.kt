/*
 * Serializable body that pairs one ticket placement with its discounts on price, service fee and
 * supplementary services, under a fixed serial name.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.OrderPlacementDiscountBody")
class OrderPlacementDiscount(
    val placement: OrderTicketPlacementBody,
    val priceDiscount: Double,
    val serviceFeeDiscount: Double,
    val supplementaryServiceDiscount: Double,
)
