/*
 * Serializable response body whose only field is a token string.
 */
package captcha2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.captcha.CaptchaTokenResponseBody")
class CaptchaTokenResponseBody(val token: String)
