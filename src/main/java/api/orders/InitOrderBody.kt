/*
 * Serializable payload for an order being set up: the event, delivery and payment choices,
 * tickets, customer, pricing, transaction, promotions, loyalty data and certificates. Only tickets
 * and customer are non-nullable; every other field may be null.
 */
package api.orders

import event.EventBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import search.NameResponseBody
import app.certificate.CertificateResponseBody

/**
 * No property has a default, so under default decoding settings every key must appear in the
 * input, and nullable ones still need an explicit null.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.InitOrderBody")
internal class InitOrderBody(
    val orderId: Int?,
    val eventId: Int?,
    val event: EventBody?,
    val deliveryTypeId: Int?,
    val paymentMethodId: Int?,
    val paymentMethod: NameResponseBody?,

    val isInsured: Boolean?,
    val tickets: List<TicketBody>,
    val supplementaryServices: List<OrderSupplementaryServiceBody>?,

    val customer: OrderCustomerInfoBody,

    val pricing: InitOrderPricingBody?,
    val transaction: OrderTransactionBody?,
    val status: Int?,

    val accessCode: Int?,

    val promotionApplication: OrderPromotionApplicationBody?,
    val loyaltyApplication: LoyaltyApplicationBody?,
    val loyaltyPossibleBonus: LoyaltyPossibleBonusBody?,

    val certificates: List<CertificateResponseBody>?,
    val additionalAgreements: List<Int>?,
    val subscribeToNews: Boolean?

)
