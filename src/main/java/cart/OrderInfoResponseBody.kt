/*
 * Wraps one OrderBody in a serializable response whose serial name is fixed, whatever the Kotlin
 * package.
 */
package cart

import api.orders.OrderBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.cart.OrderInfoResponseBody")
public class OrderInfoResponseBody(
    val order: OrderBody
)
