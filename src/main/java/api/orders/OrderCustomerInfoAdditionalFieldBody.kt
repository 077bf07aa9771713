/*
 * Serializable body for one extra customer field of an order; its type travels as a plain string,
 * and SerialName fixes the serial name independent of this package.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.OrderCustomerInfoAdditionalFieldBody")
class OrderCustomerInfoAdditionalFieldBody(
    val name: String,
    val type: String,
    val label: String,
    val value: String,
    val isRequired: Boolean,
    val isShow: Boolean,
)
