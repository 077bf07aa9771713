/*
 * Maps an order between the domain OrderDTO and the API bodies in both directions. Reading a DTO
 * builds either an OrderBody or an InitOrderBody, and the two differ only in the returned type and
 * in how pricing is converted. Writing a body back builds an OrderDTO. Nested parts go through
 * their own mappers: event, tickets, supplementary services, customer, pricing, transaction,
 * promotion, loyalty and certificates.
 */
package api.orders

import app.certificate.toCertificateDto
import app.certificate.toResponseBody
import event.toEventBody as toBody
import event.toEventDTO as toEventDto
import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderStatusDTO
import ru.ralvara.kmp.domain.orders.OrderSupplementaryServiceDTO
import ru.ralvara.kmp.domain.orders.OrderTicketDTO
import search.NameResponseBody

/**
 * Nullable parts are mapped only when present, via ?.let or ?.map. Tickets and certificates are
 * mapped without a null check. The payment method string is wrapped in a NameResponseBody and the
 * status is reduced to its status value. loyaltyPossibleBonus is always left null here, whatever
 * the DTO holds.
 */
internal fun OrderDTO.toModel(): OrderBody = OrderBody(
    orderId = orderId,
    eventId = eventId,
    event = event?.toBody(),
    deliveryTypeId = deliveryTypeId,
    paymentMethodId = paymentMethodId,
    paymentMethod = paymentMethod?.let(::NameResponseBody),
    isInsured = isInsured,
    tickets = tickets.map(OrderTicketDTO::fromDto),
    supplementaryServices = supplementaryServices?.map(OrderSupplementaryServiceMapper::fromDto),
    customer = customer.toCustomerInfo(),
    pricing = pricing?.let(OrderPricingMapper::fromDto),
    transaction = transaction?.toBody(),
    status = status?.status,
    accessCode = accessCode,
    promotionApplication = promotionApplication?.let(OrderPromotionMapper::fromDto),
    loyaltyApplication = loyaltyApplication?.toLoyaltyApplicationBody(),
    loyaltyPossibleBonus = null,
    certificates = certificates.map(CertificateDTO::toResponseBody),
    additionalAgreements = additionalAgreements,
    subscribeToNews = subscribeToNews,
)

/**
 * Uses the same field mapping as toModel, except that pricing goes through
 * OrderPricingMapper::toInitBody and the result is an InitOrderBody. When a field is added to the
 * order, both functions must be kept in step.
 */
internal fun OrderDTO.toPricedModel(): InitOrderBody = InitOrderBody(
    orderId = orderId,
    eventId = eventId,
    event = event?.toBody(),
    deliveryTypeId = deliveryTypeId,
    paymentMethodId = paymentMethodId,
    paymentMethod = paymentMethod?.let(::NameResponseBody),
    isInsured = isInsured,
    tickets = tickets.map(OrderTicketDTO::fromDto),
    supplementaryServices = supplementaryServices?.map(OrderSupplementaryServiceMapper::fromDto),
    customer = customer.toCustomerInfo(),
    pricing = pricing?.let(OrderPricingMapper::toInitBody),
    transaction = transaction?.toBody(),
    status = status?.status,
    accessCode = accessCode,
    promotionApplication = promotionApplication?.let(OrderPromotionMapper::fromDto),
    loyaltyApplication = loyaltyApplication?.toLoyaltyApplicationBody(),
    loyaltyPossibleBonus = null,
    certificates = certificates.map(CertificateDTO::toResponseBody),
    additionalAgreements = additionalAgreements,
    subscribeToNews = subscribeToNews,
)

/**
 * Maps a body back to the DTO. fullDetails affects only the tickets, where it is passed to each
 * ticket's toDto. The payment method keeps just its name, and status is looked up with
 * OrderStatusDTO.findByStatus from the possibly null string. A null certificates list becomes an
 * empty list, which matches toModel reading DTO certificates without a null check.
 */
internal fun OrderBody.toDto(fullDetails: Boolean): OrderDTO = OrderDTO(
    orderId = orderId,
    eventId = eventId,
    event = event?.toEventDto(),
    deliveryTypeId = deliveryTypeId,
    paymentMethodId = paymentMethodId,
    paymentMethod = paymentMethod?.name,
    isInsured = isInsured,
    tickets = tickets.map { it.toDto(fullDetails) },
    supplementaryServices = supplementaryServices?.map(OrderSupplementaryServiceMapper::toDto),
    customer = customer.toOrderCustomerInfoDTO(),
    pricing = pricing?.let(OrderPricingMapper::toDto),
    transaction = transaction?.toDto(),
    status = OrderStatusDTO.findByStatus(status),
    accessCode = accessCode,
    promotionApplication = promotionApplication?.let(OrderPromotionMapper::toDto),
    loyaltyApplication = loyaltyApplication?.toLoyaltyApplicationDTO(),
    loyaltyPossibleBonus = loyaltyPossibleBonus?.toLoyaltyPossibleBonusDTO(),
    certificates = certificates?.toCertificateDto() ?: emptyList(),
    additionalAgreements = additionalAgreements,
    subscribeToNews = subscribeToNews,
)
