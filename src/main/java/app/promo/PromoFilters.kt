/*
 * Runs three linear scans over a promo list. The first returns the index of the first PUSHKIN
 * promo; the other two return the first PROMOCODE promo whose settings disable or enable the
 * service fee. Each returns null when nothing matches, including for an empty list.
 */
package app.promo

import ru.ralvara.kmp.domain.promo.PromoDTO
import ru.ralvara.kmp.domain.promo.PromoTypeDTO

fun List<PromoDTO>.findPushkinPromoIndex(): Int? {
    for ((index, promo) in withIndex()) {
        if (promo.type != PromoTypeDTO.PUSHKIN) continue
        return index
    }
    return null
}

fun List<PromoDTO>.findPromoCodeWithoutServiceFee(): PromoDTO? {
    for (promo in this) {
        if (promo.type == PromoTypeDTO.PROMOCODE) {
            val settings = promo.settings
            // A PROMOCODE promo without settings is skipped by both fee searches and is never
            // returned by either.
            if (settings == null) continue
            else if (settings.enabledServiceFee) continue
            return promo
        }
    }
    return null
}

fun List<PromoDTO>.findPromoCodeWithServiceFee(): PromoDTO? {
    for (promo in this) {
        if (promo.type == PromoTypeDTO.PROMOCODE) {
            val settings = promo.settings
            if (settings == null) continue
            else if (!settings.enabledServiceFee) continue
            return promo
        }
    }
    return null
}
