package api.reviews

import kotlinx.serialization.Serializable

/** Moderation status as the server sends it. */
@Serializable
enum class ReviewStatus { PENDING, APPROVED }
