/*
 * Serializable payload holding feedback text, sender name, email and an integer type.
 */
package api.user

import kotlinx.serialization.Serializable

@Serializable
data class CreateFeedbackRequestBody(
    val name: String,
    val email: String,
    val text: String,
    val type: Int
)
