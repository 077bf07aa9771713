/*
 * Serializable pricing for one placement, with its price, service fee, discount and insurance.
 */
package api.orders

import kotlinx.serialization.Serializable

@Serializable
class OrderPricingPlacementPricingBody(
    val placement: OrderTicketPlacementBody,
    val price: Double,
    val serviceFee: Double,
    val discount: Double,
    val insurancePrice: Double,
)
