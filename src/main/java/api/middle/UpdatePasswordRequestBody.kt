/*
 * Serializable request body that sends a password and its confirmation as two separate fields.
 */
package api.middle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.UpdatePasswordRequestBody")
internal class UpdatePasswordRequestBody(
    val password: String,
    val passwordConfirmation: String,
)
