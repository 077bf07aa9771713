/*
 * Serializable promo settings with optional label, code and discount text and a required
 * service-fee flag.
 */
package event.planner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.promo.PromoSettingsBody")
class PromoSettingsBody(
    val discountLabel: String?,
    val code: String?,
    val discount: String?,
    val enabledServiceFee: Boolean
)
