/*
 * Serializable metadata for a review list: pagination is required, while aggregate and
 * currentUserReview default to null when absent.
 */
package api.reviews

import api.middle.body.ReviewAggregateBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.reviews.ReviewsMetaBody")
data class ReviewsMetaBody(
    val pagination: ReviewsPaginationBody,
    val aggregate: ReviewAggregateBody? = null,
    val currentUserReview: CurrentUserReviewBody? = null
)
