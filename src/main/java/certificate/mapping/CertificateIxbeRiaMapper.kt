/*
 * Builds certificate content from an ixbe ria record, using its content page body as the body.
 */
package certificate.mapping

import ru.ralvara.core.domain.certificates.CertificateContentDTO
import ru.ralvara.kmp.domain.ixberia.CertificateIxbeRiaDTO

internal fun CertificateIxbeRiaDTO.toCertificateContent() = CertificateContentDTO(
    title = title,
    body = contentPageBody,
    images = images
)
