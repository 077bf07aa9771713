package app.promo2

import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import ru.ralvara.kmp.domain.promo.PromoSettingsDTO
import ru.ralvara.kmp.domain.promo.PromoTypeDTO

/**
 * Проверяет, есть ли у события промо типа PROMOCODE без сервисного сбора
 * с тем же промокодом, что и в переданных настройках.
 */
fun EventIxbeRiaBucketEventDTO.isPromocodeApplicable(
    checkoutPromoSettings: PromoSettingsDTO?
): Boolean {
    val checkoutPromocode = checkoutPromoSettings?.promoCode

    val isDiscountConfigured = checkoutPromoSettings?.discount != null
    val isPromocodeConfigured = !checkoutPromocode.isNullOrBlank()

    // Without both a discount and a non-blank code the result is false and no promo is scanned.
    return if (!isDiscountConfigured || !isPromocodeConfigured) {
        false
    } else {
        // A promo with null settings or a null fee flag never matches.
        promo
            .any { promo ->
                promo.type == PromoTypeDTO.PROMOCODE &&
                        promo.settings?.enabledServiceFee == false &&
                        promo.settings?.promoCode == checkoutPromocode
            }
    }
}
