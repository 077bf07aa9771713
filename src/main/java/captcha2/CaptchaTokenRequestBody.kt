/*
 * Serializable request body that nests a captcha payload; the secondary constructor builds it from
 * a bare token with isMobileApp true.
 */
package captcha2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.captcha.CaptchaTokenRequestBody")
class CaptchaTokenRequestBody(val captcha: CaptchaRequestBody) {
    constructor(token: String) : this(CaptchaRequestBody(token))
}
