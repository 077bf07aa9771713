package app.banners.api

import api.middle.body.toAdvertisingDTO
import event.toCashbackDTO
import ru.ralvara.kmp.domain.banners.BannerDTO
import ru.ralvara.kmp.domain.search.EventType

/** Maps a home slider item; one without objectInfo has no event id to open and maps to null. */
object BannerMapper {
    fun toDomain(body: SliderPackageResponseBody.MobileApplicationResponseBody.SliderItemResponseBody): BannerDTO? {
        val info = body.objectInfo ?: return null
        return BannerDTO(
            id = body.id,
            eventId = info.id,
            slug = info.slug,
            type = EventType.parse(info.type),
            advertising = body.advertising?.toAdvertisingDTO(),
            ageGroup = body.ageGroup?.name ?: "",
            imageUrl = body.imageUrl ?: "",
            videoUrl = body.videoUrl ?: "",
            url = body.url ?: "",
            cashback = body.cashback?.toCashbackDTO(),
        )
    }
}
