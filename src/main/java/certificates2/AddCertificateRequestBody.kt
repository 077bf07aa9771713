/*
 * Serializable request body carrying one name string, encoded under the fixed serial name below.
 */
package certificates2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.certificates.request.AddCertificateRequestBody")
internal class AddCertificateRequestBody (val name : String )
