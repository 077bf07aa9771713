/*
 * Serializable certificate template item from the API, registered under an explicit serial name;
 * imageUrl may be null.
 */
package app.certificate2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.certificates.response.CertificateTemplateItemResponseBody")
class CertificateTemplateItemBody(
    val id: Int,

    val isDefault: Boolean,

    val imageUrl: String?
)
