/*
 * Serializable refund request body holding an order id, email, total and list of ticket ids.
 */
package app.refund2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.refund.RefundRequestBody")
class RefundRequest(
    val orderId: Int,
    val email: String,
    val total: Double,
    val tickets: List<Int>
)
