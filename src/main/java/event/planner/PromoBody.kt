/*
 * Serializable promo payload pairing a numeric type code with optional settings.
 */
package event.planner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.promo.PromoBody")
class PromoBody(
    val type: Int,
    val settings: PromoSettingsBody?
)
