/*
 * Serializable body for one extra field on a ticket; every property is nullable, so each can carry
 * null.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.OrderTicketAdditionalFieldBody")
class TicketAdditionalFieldBody(
    val name: String?,
    val type: String?,
    val label: String?,
    val value: String?
)
