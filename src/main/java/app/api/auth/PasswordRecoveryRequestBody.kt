/*
 * Serializable request body carrying the email for password recovery, under a fixed serial name.
 */
package app.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.password.PasswordRecoveryRequestBody")
class PasswordRecoveryRequestBody(
    val email: String
)
