/*
 * Converts a promo DTO into a core promocode, taking the discount and the code from its optional
 * settings.
 */
package app.mapper

import ru.ralvara.core.domain.event.PromocodeDTO
import ru.ralvara.kmp.domain.promo.PromoDTO

fun PromoDTO.toPromocode(): PromocodeDTO {
    return PromocodeDTO(settings?.discount, settings?.promoCode)
}
