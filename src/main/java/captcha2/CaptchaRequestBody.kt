/*
 * Serializable captcha payload holding a token and a mobile-app flag that defaults to true.
 */
package captcha2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.captcha.CaptchaRequestBody")
class CaptchaRequestBody(
    val token: String,
    val isMobileApp: Boolean = true
)
