/*
 * Reduces a presale certificate to a certificate for purchase that carries only its nominal.
 */
package certificate.mapping

import ru.ralvara.core.domain.certificates.CertificateForBuyDTO
import ru.ralvara.kmp.domain.ixberia.PresaleCertificateDTO

internal fun PresaleCertificateDTO.toCertificateForBuy() = CertificateForBuyDTO(nominal)
