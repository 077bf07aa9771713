package app.reviews.model

/** Where a submitted review stands: waiting for moderation or published. */
enum class ReviewStatus {
    PENDING,
    APPROVED,
}
