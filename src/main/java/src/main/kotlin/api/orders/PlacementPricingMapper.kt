package api.orders

import ru.ralvara.kmp.domain.orders.PlacementPricingDTO

/**
 * Copies every amount as is; only placement is converted.
 */
fun toModel(dto: PlacementPricingDTO): PlacementPricingBody =
    PlacementPricingBody(
        placement = toBody(dto.placement),
        price = dto.price,
        serviceFee = dto.serviceFee,
        discount = dto.discount,
        insurancePrice = dto.insurancePrice,
    )

/**
 * Mirror of toModel above, so a round trip keeps every amount.
 */
fun toDto(body: PlacementPricingBody): PlacementPricingDTO =
    PlacementPricingDTO(
        placement = toDto(body.placement),
        price = body.price,
        serviceFee = body.serviceFee,
        discount = body.discount,
        insurancePrice = body.insurancePrice,
    )
