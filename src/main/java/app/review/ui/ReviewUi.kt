package app.review.ui

/**
 * author and date may be null; id, rating and text are always present.
 */
data class ReviewUi(
    val id: String,
    val author: String?,
    val rating: Int,
    val text: String,
    val date: String?,
)
