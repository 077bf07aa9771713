/*
 * Converts order pricing between the domain OrderPricingDTO and the API-side OrderPricing in both
 * directions, and builds an InitOrderPricingBody from a DTO. Placement and supplementary-service
 * pricings are converted item by item through helper conversions. The two directions treat absent
 * lists in opposite ways, so an empty DTO list comes back from a round trip as an empty list.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrderPricingDTO

/**
 * In toDto only ticketsPrice and serviceFee get a fallback: ticketsPrice null with
 * ticketsPriceInitial 120.0 gives 120.0, while supplementaryServicesPrice is copied as is and
 * never filled from supplementaryServicesInitial. The qualified api.orders.toDto call reaches the
 * package-level converter, not this object's own toDto.
 */
object OrderPricingMapper {
    // Empty lists are sent as null.
    fun fromDto(dto: OrderPricingDTO): OrderPricing =
        OrderPricing(
            ticketsPriceInitial = dto.ticketsPriceInitial,
            ticketsPrice = dto.ticketsPrice,
            serviceFeeInitial = dto.serviceFeeInitial,
            serviceFee = dto.serviceFee,
            supplementaryServicesInitial = dto.supplementaryServicesInitial,
            supplementaryServicesPrice = dto.supplementaryServicesPrice,
            insurancePrice = dto.insurancePrice,
            certificateSum = dto.certificateSum,
            total = dto.total,
            delivery = dto.delivery,
            placementPricings = dto.placementPricing.takeIf { it.isNotEmpty() }?.map { toModel(it) },
            supplementaryServicePricings = dto.supplementaryServicesPricing
                .takeIf { it.isNotEmpty() }
                ?.map { it.fromDto() },
        )

    // Missing prices fall back to their initial values, missing lists to empty ones.
    fun toDto(body: OrderPricing): OrderPricingDTO =
        OrderPricingDTO(
            ticketsPriceInitial = body.ticketsPriceInitial,
            ticketsPrice = body.ticketsPrice ?: body.ticketsPriceInitial,
            serviceFeeInitial = body.serviceFeeInitial,
            serviceFee = body.serviceFee ?: body.serviceFeeInitial,
            supplementaryServicesInitial = body.supplementaryServicesInitial,
            supplementaryServicesPrice = body.supplementaryServicesPrice,
            insurancePrice = body.insurancePrice,
            certificateSum = body.certificateSum,
            total = body.total,
            delivery = body.delivery,
            placementPricing = body.placementPricings?.map { api.orders.toDto(it) } ?: emptyList(),
            supplementaryServicesPricing = body.supplementaryServicePricings?.map { it.toDto() } ?: emptyList(),
        )

    /**
     * Carries over only the DTO's total, and every other pricing field is dropped.
     */
    fun toInitBody(dto: OrderPricingDTO): InitOrderPricingBody =
        InitOrderPricingBody(total = dto.total)
}
