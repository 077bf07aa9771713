package app.certificates.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The certificates key is required; an empty array decodes to an empty list.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.ProfileCertificateIxbeRiaResponseBody")
class ProfileCertificateIxbeRiaResponseBody(
    val certificates: List<ProfileCertificateIxbeRiaItemResponseBody>,
)
