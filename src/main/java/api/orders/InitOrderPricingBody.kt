/*
 * Holds an order's price breakdown as a serializable value. Only total is required, and every
 * other amount defaults to null when absent. Both lists serialize under plural keys:
 * placementPricings and supplementaryServicePricings.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Параметры стоимости заказа
 * */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.InitOrderPricingBody")
class InitOrderPricingBody(
    val ticketsPriceInitial: Double? = null,
    val ticketsPrice: Double? = null,
    val serviceFeeInitial: Double? = null,
    val serviceFee: Double? = null,
    val supplementaryServicesInitial: Double? = null,
    val supplementaryServicesPrice: Double? = null,
    val insurancePrice: Double? = null,
    val certificateSum: Double? = null,
    val total: Double,
    val delivery: Double? = null,
    @SerialName("placementPricings")
    val placementPricing: List<OrderPricingPlacementPricingBody>? = null,
    @SerialName("supplementaryServicePricings")
    val supplementaryServicePricing: List<SupplementaryServicePricingBody>? = null,
) {
    /**
     * The empty companion gives extension functions a receiver that can be called on the class
     * name.
     */
    companion object
}
