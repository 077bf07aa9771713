/*
 * Serializable body sending a verification code as an Int, under a fixed serial name.
 */
package app.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.password.VerifyCodeRequestBody")
class VerifyCodeRequestBody(
    val code: Int
)
