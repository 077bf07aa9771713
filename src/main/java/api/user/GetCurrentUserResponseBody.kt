/*
 * Serializable user profile in which only id and email must appear, and other fields decode as
 * null when absent.
 */
package api.user

import kotlinx.serialization.Serializable

@Serializable
data class GetCurrentUserResponseBody(
    val id: Int,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val email: String,
    val phoneNumber: String? = null,
    val birthDate: String? = null,
    val refCode: String? = null
)
