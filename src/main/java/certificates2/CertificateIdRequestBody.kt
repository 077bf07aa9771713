/*
 * Serializable request body with one integer field named id; it has the same shape as the accept
 * body and differs only in its serial name.
 */
package certificates2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.certificates.request.CertificateIdRequestBody")
internal class CertificateIdRequestBody (val id : Int )
