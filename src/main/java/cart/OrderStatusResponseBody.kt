/*
 * Carries an order status as a bare integer in a serializable response with a fixed serial name.
 */
package cart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.cart.OrderStatusResponseBody")
public class OrderStatusResponseBody(
    val status: Int
)
