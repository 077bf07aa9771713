/*
 * Serializable promotion code applied to an order; the discount amounts and list may be null.
 */
package api.orders

import kotlinx.serialization.Serializable

@Serializable
class OrderPromotionApplicationBody(
    val code: String,
    val commonDiscount: Double?,
    val placementDiscounts: List<OrderPlacementDiscount>?,
    val additionalPriceDiscount: Double?,
    val commonPriceDiscount: Double?,
)
