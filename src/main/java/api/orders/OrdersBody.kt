/*
 * Serializable wrapper that holds a list of orders.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.OrdersBody")
internal class OrdersBody(val orders: List<OrderBody>)
