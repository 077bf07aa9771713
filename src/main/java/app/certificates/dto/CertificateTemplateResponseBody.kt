/*
 * Serializable response body for a certificate template: an integer id plus an optional thumbnail
 * and an optional image, each wrapping one external URL.
 */
package app.certificates.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.CertificateTemplateResponseBody")
class CertificateTemplateResponseBody(
    val id: Int,
    val thumbnail: CertificatesUrlWrapperResponseBody?,
    val image: CertificatesUrlWrapperResponseBody?,
)
