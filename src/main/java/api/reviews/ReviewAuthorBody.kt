/*
 * Serializable author name pair whose fields default to null, so either may be missing.
 */
package api.reviews

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.reviews.ReviewAuthorBody")
data class ReviewAuthorBody(
    val firstName: String? = null,
    val lastName: String? = null,
)
