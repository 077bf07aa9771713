/*
 * Mapping functions that convert between the API certificate body and the domain CertificateDTO,
 * singly or for lists; a missing balance becomes 0.0 on the way in.
 */
package app.certificate

import ru.ralvara.kmp.domain.certificates.CertificateDTO

fun CertificateResponseBody.toCertificateDto(): CertificateDTO {
  return CertificateDTO(
    id = id,
    name = name,
    balance = balance ?: 0.0
  )
}

/**
 * The DTO's balance is not carried back; the outgoing body always has a null balance.
 */
fun CertificateDTO.toResponseBody(): CertificateResponseBody {
  return CertificateResponseBody(
    id = id,
    name = name,
    balance = null
  )
}

fun List<CertificateResponseBody>.toCertificateDto(): List<CertificateDTO> {
  return this.map { it.toCertificateDto() }
}
