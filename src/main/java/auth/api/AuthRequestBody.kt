/*
 * Serializable login request body; the password is sent under the JSON key plainPassword.
 */
package auth.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AuthRequestBody(
    val login: String,
    @SerialName("plainPassword") val password: String,
    val domain: String,
)
