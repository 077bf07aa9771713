/*
 * Serializable holder for a content page body delivered as one string.
 */
package ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
class ContentPageResponseBody(
  val body: String
) {
  companion object;
}
