/*
 * Serializable link between a ticket and a supplementary service, with an optional name.
 */
package api.orders

import kotlinx.serialization.Serializable

@Serializable
class OrderSupplementaryServiceBody(
    val ticketId: Int,
    val serviceId: Int,
    val name: String?,
)
