/*
 * Serializable submit-error payload; both fields take defaults when absent from JSON.
 */
package api.reviews

import kotlinx.serialization.Serializable

@Serializable
public class SubmitActivityReviewErrorBody(
    public val message: String? = null,
    public val invalidFields: List<String> = emptyList(),
)
