/*
 * One page of reviews with paging counters, optional aggregate stats and the user's own review.
 */
package app.reviews.model

import ru.ralvara.kmp.domain.common.InteractionStatsDTO

data class ReviewsDto(
    val items: List<ReviewDto>,
    val limit: Int,
    val offset: Int,
    val total: Int,
    val aggregate: InteractionStatsDTO?,
    val currentUserReview: CurrentUserReviewDto?
)
