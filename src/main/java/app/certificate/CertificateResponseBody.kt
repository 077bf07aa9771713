/*
 * Serializable payload for one certificate, whose balance may be null.
 */
package app.certificate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name replaces the Kotlin class name in this type's serial descriptor.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.api1.certificates.CertificateResponseBody")
class CertificateResponseBody(
  val id: Int,
  val name: String,
  val balance: Double?
)
