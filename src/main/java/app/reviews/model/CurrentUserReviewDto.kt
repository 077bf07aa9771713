package app.reviews.model

/**
 * The current user's own review. Unlike ReviewDto, text may be null.
 */
data class CurrentUserReviewDto(
    val id: String,
    val rating: Int,
    val text: String?,
)
