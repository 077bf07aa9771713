/*
 * Serializable supplementary service entry, tied to a ticket by ticketId and identified by
 * serviceId and name.
 */
package app.refund2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.refund.RefundInfoSupplementaryServiceItemResponseBody")
internal class RefundInfoSupplementaryServiceItemBody(val ticketId: Int, val serviceId: Int, val name: String)
