/*
 * Serializable customer details for a certificate purchase; the personal-data agreement flag may
 * be null.
 */
package api.certificates

import kotlinx.serialization.Serializable

@Serializable
class CertificateCustomerRequestBody(
    val fullName: String,
    val email: String,
    val recipientEmail: String,
    val isPersonalDataAgreement: Boolean?
)
