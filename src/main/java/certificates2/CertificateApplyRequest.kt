package certificates2

import kotlinx.serialization.Serializable

/** The certificate design and how many certificates of it the order takes. */
@Serializable
internal class CertificateApplyRequest(val templateId: Int, val quantity: Int)
