/*
 * Builds analytics payloads for gift-certificate actions: each function returns an EventParams
 * with a fixed event name and a parameter map. The tap and design events carry an empty map.
 */
package app.analytics4

import analytics2.EventParams
import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO

object CertificateEvents {
    fun addCertificate(value: Int, quantity: Int) = EventParams(
        "add_certificate",
        mapOf("certificates_value" to value, "certificates_quantity" to quantity)
    )

    /**
     * Only the first item's nominal is reported, and it is null for an empty list, while quantity
     * counts every item; items with nominals A and B give value A and quantity 2.
     */
    fun addCustomCertificate(certMap: List<CertificateCheckoutDTO>) = EventParams(
        "add_custom_certificate",
        mapOf(
            "certificates_value" to certMap.firstOrNull()?.nominal,
            "certificates_quantity" to certMap.size
        )
    )

    fun designCertificate() = EventParams("design_certificate", emptyMap())
    fun tapCertificate() = EventParams("tap_certificate", emptyMap())
    fun tapCustomCertificate() = EventParams("tap_custom_certificate", emptyMap())
    fun tapGiveCertificate() = EventParams("tap_give_certificate", emptyMap())
    fun tapMyCertificatesProfile() = EventParams("tap_my_certificates_profile", emptyMap())
    fun tapPrintCertificate() = EventParams("tap_print_certificate", emptyMap())

    /**
     * The caller's map becomes the parameters as it is.
     */
    fun certificateCustomQuantity(certificateValue: Map<String, Any?>) = EventParams(
        "certificate_custom_quantity",
        certificateValue
    )

}
