/*
 * Serializable response that combines certificate offers, a content page, SEO metadata and banners
 * by nesting the other response body models.
 */
package ru.ralvara.kmp.api.middle.ixberia

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.ContentPageResponseBody
import ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.PresaleCertificateResponseBody
import ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.SeoMetaResponseBody

/**
 * No property has a default, so kotlinx.serialization fails decoding when any of these four fields
 * is missing.
 */
@Keep
@Serializable
class CertificateIxbeRiaResponseBody(

    val availableCertificates: List<PresaleCertificateResponseBody>,

    val contentPage: ContentPageResponseBody,

    val seoMeta: SeoMetaResponseBody,

    val banners: List<BannerResponseBody>
)
