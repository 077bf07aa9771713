/*
 * Serializable request for submitting a review: target, source, integer rating and optional text.
 */
package api.reviews

import kotlinx.serialization.Serializable

@Serializable
public class SubmitActivityReviewRequestBody(
    public val target: ReviewTargetBody,
    public val source: String,
    public val rating: Int,
    public val text: String?,
)
