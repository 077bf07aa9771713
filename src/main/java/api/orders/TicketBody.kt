/*
 * Serializable ticket body in which every property is nullable; tariffId alone goes through
 * NullIntAsMinusOneSerializer rather than default Int handling, and placement, personal document
 * and additional fields are nested bodies.
 */
package api.orders

import api.middle.body.NullIntAsMinusOneSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.OrderTicketBody")
class TicketBody(
    val id: Int?,
    val name: String?,
    @Serializable(with = NullIntAsMinusOneSerializer::class) val tariffId: Int?,
    val price: Double?,
    val discount: Boolean?,
    val fanCode: String?,
    val placement: OrderTicketPlacementBody?,
    val personalDocument: OrderTicketPersonalDocumentBody?,
    val additionalFields: List<TicketAdditionalFieldBody>?,
    val status: Int?,
    val securedId: String?,
)
