/*
 * Serializable data for one profile certificate: nominal and remaining balance as doubles, a
 * validity date kept as a raw string, an optional template and optional sender and recipient
 * emails.
 */
package app.certificates.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.ProfileCertificateIxbeRiaItemResponseBody")
class ProfileCertificateIxbeRiaItemResponseBody(
    val id: Int,
    val name: String,
    val nominal: Double,
    val balance: Double,
    val validUntil: String,
    val template: CertificateTemplateResponseBody?,
    val fromEmail: String?,
    val toEmail: String?,
)
