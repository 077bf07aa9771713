/*
 * Maps the certificate page response to its domain DTO, copying the page body and SEO title.
 */
package ixberia

import app.certificates.dto.toDomain
import ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.PresaleCertificateResponseBody
import ru.ralvara.kmp.api.middle.ixberia.BannerResponseBody
import ru.ralvara.kmp.api.middle.ixberia.CertificateIxbeRiaResponseBody
import ru.ralvara.kmp.domain.ixberia.CertificateIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.PresaleCertificateDTO

/**
 * Each available certificate goes through toPresaleCertificateDTO, and banners whose image is null
 * are dropped, so images can be shorter than banners.
 */
internal fun toCertificateIxbeRiaDTO(body: CertificateIxbeRiaResponseBody): CertificateIxbeRiaDTO =
    CertificateIxbeRiaDTO(
        availableCertificates = body.availableCertificates.map(::toPresaleCertificateDTO),
        contentPageBody = body.contentPage.body,
        title = body.seoMeta.title,
        images = body.banners.mapNotNull(BannerResponseBody::image)
    )

/**
 * A null nominalRange stays null, and the other fields are copied unchanged.
 */
internal fun toPresaleCertificateDTO(body: PresaleCertificateResponseBody): PresaleCertificateDTO =
    PresaleCertificateDTO(
        nominal = body.nominal,
        nominalRange = body.nominalRange?.toDomain(),
        count = body.count,
        isFreeDenomination = body.isFreeDenomination
    )
