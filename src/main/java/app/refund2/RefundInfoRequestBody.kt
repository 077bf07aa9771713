/*
 * Serializable refund-info request carrying the order id, an email and a total amount.
 */
package app.refund2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.refund.RefundInfoRequestBody")
internal class RefundInfoRequestBody(val orderId: Int, val email: String, val total: Double)
