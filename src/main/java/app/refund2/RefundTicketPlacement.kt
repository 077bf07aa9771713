/*
 * Serializable placement of a refund ticket: sector id, a seat id that may be null, and a key.
 */
package app.refund2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.refund.RefundInfoTicketItemPlacementResponseBody")
class RefundTicketPlacement(
    val sectorId: Int,
    val seatId: Int?,
    val key: Int
)
