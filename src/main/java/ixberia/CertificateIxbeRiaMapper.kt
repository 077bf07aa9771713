package ixberia

import app.certificates.dto.NominalRangeMapper
import ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.PresaleCertificateResponseBody
import ru.ralvara.kmp.api.middle.ixberia.BannerResponseBody
import ru.ralvara.kmp.api.middle.ixberia.CertificateIxbeRiaResponseBody
import ru.ralvara.kmp.domain.ixberia.CertificateIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.PresaleCertificateDTO

internal fun toCertificateIxbeRiaDTO(body: CertificateIxbeRiaResponseBody): CertificateIxbeRiaDTO =
    CertificateIxbeRiaDTO(
        availableCertificates = body.availableCertificates.map(::toPresaleCertificateDTO),
        contentPage = body.contentPage.body,
        seoMeta = body.seoMeta.title,
        carouselItems = body.banners.mapNotNull(BannerResponseBody::image)
    )

internal fun toPresaleCertificateDTO(body: PresaleCertificateResponseBody): PresaleCertificateDTO =
    PresaleCertificateDTO(
        amount = body.nominal,
        nominalRange = body.nominalRange?.let(NominalRangeMapper::toDomain),
        count = body.count,
        byDefaultCertificate = body.isFreeDenomination
    )
