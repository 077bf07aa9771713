/*
 * Converts a checkout certificate into a presale certificate, passing null as the second
 * constructor argument.
 */
package certificate.mapping

import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO
import ru.ralvara.kmp.domain.ixberia.PresaleCertificateDTO

internal fun CertificateCheckoutDTO.toPresaleCertificate() = PresaleCertificateDTO(
    nominal,
    null,
    count,
    isCustom
)
