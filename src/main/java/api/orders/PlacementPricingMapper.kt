/*
 * Maps per-placement pricing between the domain DTO and the serialized body field by field,
 * converting only the nested placement.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.PlacementPricingDTO

/**
 * Overloads the package's toModel by parameter type.
 */
fun toModel(dto: PlacementPricingDTO): OrderPricingPlacementPricingBody =
    OrderPricingPlacementPricingBody(
        placement = dto.placement.toBody(),
        price = dto.price,
        serviceFee = dto.serviceFee,
        discount = dto.discount,
        insurancePrice = dto.insurancePrice,
    )

/**
 * Numeric fields are copied as they are, so no amount changes on the way back.
 */
fun toDto(body: OrderPricingPlacementPricingBody): PlacementPricingDTO =
    PlacementPricingDTO(
        placement = body.placement.toDto(),
        price = body.price,
        serviceFee = body.serviceFee,
        discount = body.discount,
        insurancePrice = body.insurancePrice,
    )
