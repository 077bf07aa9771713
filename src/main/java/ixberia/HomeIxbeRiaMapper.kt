/*
 * Converts a decoded home response into HomeIxbeRiaDTO, with banners from the slider package and
 * selections from the compilation kit.
 */
package ixberia

import app.banners.api.BannerMapper
import app.banners.api.SelectionCompilationKitResponseBody
import app.banners.api.toSelectionsDto
import ru.ralvara.kmp.domain.ixberia.HomeIxbeRiaDTO

fun HomeIxbeRiaResponseBody.toDomain(): HomeIxbeRiaDTO {
    // A null items list gives no banners, and any banner that BannerMapper maps to null is
    // dropped.
    val banners = sliderPackage
            .mobileApplication
            .items
            ?.mapNotNull { bannerResponseBody ->
                BannerMapper.toDomain(bannerResponseBody)
            } ?: emptyList()

    return HomeIxbeRiaDTO(
        banners = banners,
        selections = compilationKit
            .run(SelectionCompilationKitResponseBody::toSelectionsDto)
    )
}
