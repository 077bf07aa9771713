/*
 * Serializable wrapper holding a single required title for SEO metadata.
 */
package ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class SeoMetaResponseBody(

    val title: String
)
