/*
 * Serializable wrapper holding a single non-null external URL string, used for a template's
 * thumbnail and image.
 */
package app.certificates.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.CertificatesUrlWrapperResponseBody")
class CertificatesUrlWrapperResponseBody(
    val externalUrl: String,
)
