/*
 * Copies a purchase response body's three fields unchanged into the domain PurchaseCertificateDTO,
 * with no checks or conversion.
 */
package certificates

import ru.ralvara.kmp.domain.certificates.purchaseCertificateDTO.PurchaseCertificateDTO

internal fun PurchaseCertificateResponseBody.toPurchaseCertificateDTO(): PurchaseCertificateDTO {
    return PurchaseCertificateDTO(
        acquiringUrl = acquiringUrl,
        accessCode = accessCode,
        paymentUrl = paymentUrl,
    )
}
