/*
 * Reviews section state holding the list, a loading flag, a Throwable error, authorization flags
 * and nullable rating figures; the defaults give an empty list that is not loading.
 */
package app.ui.state

import app.review.ui.ReviewUi

data class ReviewsState(
    val activityId: Int? = null,
    val reviews: List<ReviewUi> = emptyList(),
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val isAuthorized: Boolean = false,
    val isWriteReviewAvailable: Boolean = false,
    val ownRating: Int? = null,
    val reviewTotal: Int? = null,
    val ratingTotal: Int? = null,
    val averageRating: Double? = null,
)
