/*
 * Serializable holder of the bonusbacks list, each entry converted by toKitBonusbacks.
 */
package app.dorrerix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.dorrerix.PromotionsKitBody")
class PromotionsKitBody(
    val bonusbacks: List<DorrerixBody>
)
