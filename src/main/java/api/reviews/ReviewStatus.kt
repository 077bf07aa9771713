package api.reviews

import kotlinx.serialization.Serializable

/** The review status as the server names it in SubmitActivityReviewResponseBody. */
@Serializable
public enum class ReviewStatus {
    PENDING,
    APPROVED,
}
