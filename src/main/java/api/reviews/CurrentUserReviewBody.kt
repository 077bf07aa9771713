/*
 * Serializable record of a review's id, integer rating and optional text, nested in
 * ReviewsMetaBody as currentUserReview.
 */
package api.reviews

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.reviews.CurrentUserReviewBody")
data class CurrentUserReviewBody(
    val id: String,
    val rating: Int,
    val text: String? = null
)
