package ru.ralvara.feature.reviews.navigation

import app.reviews.model.ReviewStatus

/** Navigation asked for by the write-review screen. */
sealed interface WriteReviewNavAction {
    /** Sign-in is needed before the review can be sent. */
    object Idle : WriteReviewNavAction

    data class Close(
        val shouldRefreshReviews: Boolean,
        val submittedRating: Int? = null,
        val status: ReviewStatus? = null,
    ) : WriteReviewNavAction
}
