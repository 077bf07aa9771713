package app.reviews.model

/** Moderation status of a submitted review. */
enum class ReviewStatus { PENDING, APPROVED }
