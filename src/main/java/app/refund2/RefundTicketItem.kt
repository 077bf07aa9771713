/*
 * Serializable ticket entry in refund info: nested placement, optional tariff id, numeric and
 * secured ids, name and integer status.
 */
package app.refund2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.refund.RefundInfoTicketItemResponseBody")
class RefundTicketItem(
    val placement: RefundTicketPlacement,
    val tariffId: String?,
    val id: Int,
    val name: String,
    val securedId: String,
    val status: Int
)
