/*
 * Converts a nominal range response body into the domain NominalRangeDTO, passing min and max
 * through unchanged.
 */
package app.certificates.dto

import ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.NominalRangeResponseBody
import ru.ralvara.kmp.domain.certificates.availableForPurchaseCertificatesDTO.NominalRangeDTO

fun NominalRangeResponseBody.toDomain() = NominalRangeDTO(min, max)
