package app.reviews.model

/**
 * The current user's own review. Unlike ReviewDTO, text may be null.
 */
data class CurrentUserReviewDTO(
    val id: String,
    val rating: Int,
    val text: String?,
)
