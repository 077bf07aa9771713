/*
 * Serializable min–max nominal range. Either bound falls back to 0.0 when absent.
 */
package ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
class NominalRangeResponseBody(
  val min: Double = 0.0,
  val max: Double = 0.0
) {
  companion object;
}
