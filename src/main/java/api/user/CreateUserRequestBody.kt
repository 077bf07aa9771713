/*
 * Serializable payload of email, password twice, an agreement flag and refCode.
 */
package api.user

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserRequestBody(
    val email: String,
    val password: String,
    val passwordConfirmation: String,
    val isPersonalDataAgreement: Boolean,
    val refCode: String?
)
