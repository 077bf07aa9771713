/*
 * Serializable review record whose createdAt stays a plain string; author defaults to null when
 * absent, other fields are required.
 */
package api.reviews

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.reviews.ReviewResponseBody")
data class ReviewResponseBody(
    val id: String,
    val author: ReviewAuthorBody? = null,
    val rating: Int,
    val text: String,
    val createdAt: String
)
