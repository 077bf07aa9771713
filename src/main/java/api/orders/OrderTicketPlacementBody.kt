/*
 * Serializable ticket placement: sector and key are required, while seat and sector password may
 * be null.
 */
package api.orders

import kotlinx.serialization.Serializable

@Serializable
class OrderTicketPlacementBody(
    val sectorId: Int,
    val seatId: Int?,
    val key: Int,
    val sectorPassword: String?,
)
