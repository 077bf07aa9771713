/*
 * Serializable reply pairing a required integer id with an email string.
 */
package api.user

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserResponseBody(
    val id: Int,
    val email: String
)
