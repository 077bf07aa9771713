/*
 * Converts certificate response bodies into domain DTOs; a present template is mapped through
 * toTemplateDomain, which reduces each URL wrapper to its URL or null.
 */
package app.certificates.dto

import ru.ralvara.kmp.domain.user.ProfileCertificateDTO
import ru.ralvara.kmp.domain.user.ProfileCertificateTemplateDTO

/**
 * Arguments are positional, so their order must match the ProfileCertificateDTO constructor.
 */
fun ProfileCertificateIxbeRiaItemResponseBody.toDomain() = ProfileCertificateDTO(
    id,
    name,
    nominal,
    balance,
    validUntil,
    template?.toTemplateDomain(),
    fromEmail,
    toEmail,
)

fun CertificateTemplateResponseBody.toTemplateDomain() = ProfileCertificateTemplateDTO(
    id,
    thumbnail?.externalUrl,
    image?.externalUrl,
)
