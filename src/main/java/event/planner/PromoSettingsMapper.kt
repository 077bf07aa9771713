/*
 * Copies promo settings field by field between the domain DTO and the serializable body. Only the
 * code field changes name: it is promoCode in the DTO.
 */
package event.planner

import ru.ralvara.kmp.domain.promo.PromoSettingsDTO

fun PromoSettingsDTO.toSettingsBody(): PromoSettingsBody {
    return PromoSettingsBody(
        discountLabel = discountLabel,
        code = promoCode,
        discount = discount,
        enabledServiceFee = enabledServiceFee
    )
}

fun PromoSettingsBody.toSettingsDTO(): PromoSettingsDTO {
    return PromoSettingsDTO(
        discountLabel = discountLabel,
        promoCode = code,
        discount = discount,
        enabledServiceFee = enabledServiceFee
    )
}
