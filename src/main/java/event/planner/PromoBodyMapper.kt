/*
 * Converts promos between domain DTOs and serializable bodies, delegating settings conversion.
 */
package event.planner

import ru.ralvara.kmp.domain.promo.PromoDTO
import ru.ralvara.kmp.domain.promo.PromoTypeDTO

fun PromoDTO.toPromoBody(): PromoBody {
    return PromoBody(
        type = type.type,
        settings = settings?.toSettingsBody()
    )
}

fun PromoBody.toPromoDTO(): PromoDTO? {
    // When findByType finds no match, the whole promo maps to null.
    val type = PromoTypeDTO.Companion.findByType(type) ?: return null
    return PromoDTO(
        type = type,
        settings = settings?.toSettingsDTO()
    )
}
