/*
 * Serializable submit result carrying only the returned review status.
 */
package api.reviews

import kotlinx.serialization.Serializable

@Serializable
public class SubmitActivityReviewResponseBody(
    public val status: ReviewStatus,
)
