/*
 * Serializable request body with one integer id, recorded under the fixed serial name below
 * instead of the class name.
 */
package certificates2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.certificates.request.AcceptCertificateRequestBody")
internal class AcceptCertificateRequestBody (val id : Int )
