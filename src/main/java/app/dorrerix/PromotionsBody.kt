/*
 * Outer serializable wrapper for the promotions list, unwrapped by toPromotionBonusbacks.
 */
package app.dorrerix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.dorrerix.PromotionsBody")
class PromotionsBody(
    val kit: PromotionsKitBody
)
