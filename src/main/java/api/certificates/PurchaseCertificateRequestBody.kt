/*
 * Serializable request body that pairs a list of presale certificates with one customer record.
 */
package api.certificates

import kotlinx.serialization.Serializable
import ru.ralvara.kmp.domain.ixberia.PresaleCertificateDTO

@Serializable
class PurchaseCertificateRequestBody(
    val certificates: List<PresaleCertificateDTO>,
    val customer: CertificateCustomerRequestBody
)
