/*
 * Serializable request body that puts an integer under the field name certificateId rather than
 * id.
 */
package certificates2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.certificates.request.CertificateIdWrapperRequestBody")
internal class CertificateIdWrapperRequestBody (val certificateId : Int )
