/*
 * Converts a decoded reviews response into the app's ReviewsDto, flattening the paging metadata
 * and carrying over the optional author, aggregate and current-user review.
 */
package api.reviews

import api.middle.body.toDto
import app.reviews.model.CurrentUserReviewDto
import app.reviews.model.ReviewDto
import app.reviews.model.ReviewsDto

public fun ReviewsResponseBody.toDomain(): ReviewsDto = ReviewsDto(
    items = items.map { review ->
        ReviewDto(
            id = review.id,
            firstName = review.author?.firstName,
            lastName = review.author?.lastName,
            rating = review.rating,
            text = review.text,
            createdAt = review.createdAt,
        )
    },
    limit = meta.pagination.limit,
    offset = meta.pagination.offset,
    total = meta.pagination.total,
    aggregate = meta.aggregate?.toDto(),
    currentUserReview = meta.currentUserReview?.let { userReview ->
        CurrentUserReviewDto(
            id = userReview.id,
            rating = userReview.rating,
            text = userReview.text,
        )
    },
)
