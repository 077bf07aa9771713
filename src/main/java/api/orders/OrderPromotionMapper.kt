/*
 * Converts a promotion application between the domain DTO and the API body. Only the
 * placement-discount list changes shape on the way, and every other field is copied as is.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrderPromotionApplicationDTO

object OrderPromotionMapper {
    /**
     * An empty placementDiscount list becomes null, so this method never yields an empty list.
     */
    fun fromDto(dto: OrderPromotionApplicationDTO): OrderPromotionApplicationBody =
        OrderPromotionApplicationBody(
            code = dto.code,
            commonDiscount = dto.commonDiscount,
            placementDiscounts = dto.placementDiscount.takeIf { it.isNotEmpty() }?.map { toModel(it) },
            commonPriceDiscount = dto.commonPriceDiscount,
            additionalPriceDiscount = dto.additionalPriceDiscount,
        )

    /**
     * A null list goes back as an empty one, and the qualified call reaches the package-level
     * toDto for each discount.
     */
    fun toDto(body: OrderPromotionApplicationBody): OrderPromotionApplicationDTO =
        OrderPromotionApplicationDTO(
            code = body.code,
            commonDiscount = body.commonDiscount,
            placementDiscount = body.placementDiscounts?.map { api.orders.toDto(it) } ?: emptyList(),
            commonPriceDiscount = body.commonPriceDiscount,
            additionalPriceDiscount = body.additionalPriceDiscount,
        )
}
