/*
 * Holds one review: the author names may be null, but the text may not.
 */
package app.reviews.model

data class ReviewDto(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val rating: Int,
    val text: String,
    val createdAt: String
)
