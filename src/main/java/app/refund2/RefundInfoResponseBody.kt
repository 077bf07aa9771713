/*
 * Serializable top-level refund-info response that toRefundInfoDto turns into a RefundInfoDTO.
 * Tickets and supplementary services arrive as lists, and the mapper converts each item.
 */
package app.refund2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.refund.RefundInfoResponseBody")
internal class RefundInfoResponseBody(
    val event: RefundInfoEventBody,
    val pricing: RefundInfoPricingBody,
    val tickets: List<RefundTicketItem>,
    val supplementaryServices: List<RefundInfoSupplementaryServiceItemBody>,
    val orderId: Int
)
