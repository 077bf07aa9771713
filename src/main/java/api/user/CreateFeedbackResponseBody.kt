/*
 * Serializable reply holding a single uuid string field.
 */
package api.user

import kotlinx.serialization.Serializable

@Serializable
data class CreateFeedbackResponseBody(
    val uuid: String
)
