/*
 * Outer serializable wrapper whose kit holds the promotion and its search result.
 */
package app.dorrerix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.dorrerix.PromotionDetailsBody")
class PromotionDetailsBody(
    val kit: PromotionDetailsKitBody
)
