/*
 * Holds an order as one serializable body, carrying its event, payment method, tickets, customer,
 * pricing, transaction, promotion, loyalty and certificate data together.
 */
package api.orders

import app.certificate.CertificateResponseBody
import event.EventBody
import kotlinx.serialization.Serializable
import search.NameResponseBody

/**
 * No property has a default value, so kotlinx.serialization by default requires every key when
 * decoding, nullable ones included, and tickets and customer must never be null.
 */
@Serializable
class OrderBody(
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

    val pricing: OrderPricing?,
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
