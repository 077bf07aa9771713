/*
 * Serializable review target reference made of a string type, integer id and domain, all required.
 */
package api.reviews

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.reviews.ReviewTargetBody")
data class ReviewTargetBody(
    val type: String,
    val id: Int,
    val domain: String
)
