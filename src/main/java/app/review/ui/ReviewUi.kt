package app.review.ui

/**
 * author and date may be null; reviewId, rating and text are always present.
 */
data class ReviewUi(
    val reviewId: String,
    val author: String?,
    val rating: Int,
    val text: String,
    val date: String?,
)
