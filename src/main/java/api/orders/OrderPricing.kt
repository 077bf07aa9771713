/*
 * Serializable pricing summary of an order, with initial and current amounts for tickets, service
 * fees and supplementary services, plus insurance, certificate, delivery and total.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ticketsPrice, serviceFee, delivery and both breakdown lists may be null, while each Initial
 * amount and the total are required.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.OrderPricingBody")
class OrderPricing(
    val ticketsPriceInitial: Double,
    val ticketsPrice: Double?,
    val serviceFeeInitial: Double,
    val serviceFee: Double?,
    val supplementaryServicesInitial: Double,
    val supplementaryServicesPrice: Double,
    val insurancePrice: Double,
    val certificateSum: Double,
    val total: Double,
    val delivery: Double?,
    val placementPricings: List<OrderPricingPlacementPricingBody>?,
    val supplementaryServicePricings: List<SupplementaryServicePricingBody>?,
)
