/*
 * Serializable body that ties a service id and a ticket id to a price, written under a fixed
 * serial name.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.OrderSupplementaryServicePricingBody")
class SupplementaryServicePricingBody(
    val serviceId: Int,
    val ticketId: Int,
    val price: Double
)
