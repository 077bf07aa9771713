/*
 * Review states: Idle, or Close with a refresh flag, an optional submitted rating and an optional
 * status.
 */
package ui.review

import app.reviews.model.EventRouter

sealed interface ReviewState {
    object Idle : ReviewState
    data class Close(
        val shouldRefreshReviews: Boolean,
        val submittedRating: Int?,
        val status: EventRouter?,
    ) : ReviewState
}
