/*
 * Converts placement discounts between the domain DTO and the serializable body. The three
 * discount amounts are copied unchanged, and the nested placement goes through its own toBody and
 * toDto conversions.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrderPlacementDiscountDTO

/**
 * Shares the name toModel with other top-level mappers in this package, so the parameter type
 * picks this overload.
 */
fun toModel(dto: OrderPlacementDiscountDTO): OrderPlacementDiscount =
    OrderPlacementDiscount(
        placement = dto.placement.toBody(),
        priceDiscount = dto.priceDiscount,
        serviceFeeDiscount = dto.serviceFeeDiscount,
        supplementaryServiceDiscount = dto.supplementaryServiceDiscount,
    )

/**
 * Inverse of toModel.
 */
fun toDto(discount: OrderPlacementDiscount): OrderPlacementDiscountDTO =
    OrderPlacementDiscountDTO(
        placement = discount.placement.toDto(),
        priceDiscount = discount.priceDiscount,
        serviceFeeDiscount = discount.serviceFeeDiscount,
        supplementaryServiceDiscount = discount.supplementaryServiceDiscount,
    )
