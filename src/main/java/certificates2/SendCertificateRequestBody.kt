/*
 * Serializable request body pairing an integer id with an email string; neither has a default, so
 * both are required.
 */
package certificates2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.certificates.request.SendCertificateRequestBody")
internal class SendCertificateRequestBody (val id:Int, val email:String)
