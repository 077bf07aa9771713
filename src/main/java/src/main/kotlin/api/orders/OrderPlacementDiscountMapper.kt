package api.orders

import ru.ralvara.kmp.domain.orders.OrderPlacementDiscountDTO

/**
 * Copies the three discount amounts unchanged; only placement goes through its own conversion.
 */
fun toModel(dto: OrderPlacementDiscountDTO): OrderPlacementDiscount =
    OrderPlacementDiscount(
        placement = toBody(dto.placement),
        priceDiscount = dto.priceDiscount,
        serviceFeeDiscount = dto.serviceFeeDiscount,
        supplementaryServiceDiscount = dto.supplementaryServiceDiscount,
    )

/**
 * Inverse of toModel; Kotlin picks the placement toDto overload by its argument type.
 */
fun toDto(discount: OrderPlacementDiscount): OrderPlacementDiscountDTO =
    OrderPlacementDiscountDTO(
        placement = toDto(discount.placement),
        priceDiscount = discount.priceDiscount,
        serviceFeeDiscount = discount.serviceFeeDiscount,
        supplementaryServiceDiscount = discount.supplementaryServiceDiscount,
    )
