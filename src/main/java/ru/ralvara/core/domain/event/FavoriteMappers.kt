/*
 * Converts favorite records back into events, and builds favorite records and venues directly.
 * toEvent reverses EventMappers.toFavorite except that sibAvailable is always null.
 * fromItemToFavorite maps an item straight to a favorite, and its fallbacks differ from those of
 * EventMappers.fromItem.
 */
package ru.ralvara.core.domain.event

import app.mapper.DateRangeMapper
import app.mapper.SearchEventTypeMapper
import app.mapper.toPromocode
import app.promo.findPromoCodeWithServiceFee
import ru.ralvara.kmp.domain.promo.PromoTypeDTO
import ru.ralvara.kmp.domain.search.ItemDTO

object FavoriteMappers {

    /**
     * A null slug becomes "".
     */
    fun toEvent(item: FavoriteObjectDTO): EventDTO {
        // isTop and advertising are not passed, so EventDTO's defaults apply to them.
        return EventDTO(
            id = item.id,
            slug = item.slug.orEmpty(),
            type = item.type,
            name = item.name,
            posterUrl = item.posterUrl,
            ageGroup = item.ageGroup,
            price = item.price,
            venue = item.venue,
            discount = item.discount,
            serviceFeeDiscount = item.serviceFeeDiscount,
            eventDates = item.eventDates,
            advertId = item.advertId,
            pushkinId = item.pushkinId,
            sibAvailable = null,
            isExclusive = item.isExclusive,
            dorrerix = item.dorrerix,
            reviewRating = item.reviewRating,
            reviewCount = item.reviewCount,
        )
    }

    /**
     * Unlike EventMappers.fromItem, a null type gives EVENT rather than UNKNOWN, and a missing age
     * group stays null rather than "". Dates go through DateRangeMapper and stay null when there
     * is no range. No advertising is set, and advertId is -1.
     */
    fun fromItemToFavorite(dto: ItemDTO): FavoriteObjectDTO {
        val item = dto.itemObject
        // venue keeps only the first venue's name, with id 0 and empty strings, and is null when
        // there are no venues. There is no multi-venue label. discount is the first promo whose
        // type is PROMOCODE, not simply the first promo.
        return FavoriteObjectDTO(
            id = item.id,
            slug = item.slug,
            advertId = -1,
            pushkinId = if (item.isPushkin) 1 else null,
            type = item.type?.let { SearchEventTypeMapper.toEventType(it) } ?: EventType.EVENT,
            name = item.title.orEmpty(),
            posterUrl = item.posterImage.orEmpty(),
            ageGroup = item.ageGroups?.firstOrNull()?.name,
            price = item.priceRange
                ?.let { pr -> PriceDTO(pr.min ?: 0.0, pr.max ?: 0.0) }
                ?: PriceDTO(0.0, 0.0),
            venue = item.venues
                ?.firstOrNull()
                ?.name
                ?.let { name -> VenueDTO(0, name, "", "", "", LocationDTO.createZero()) },
            discount = item.promo
                ?.firstOrNull { it.type == PromoTypeDTO.PROMOCODE }
                ?.toPromocode(),
            serviceFeeDiscount = item.promo?.findPromoCodeWithServiceFee(),
            eventDates = item.dateRange
                ?.let { range -> DateRangeMapper.toEventDates(range) },
            isExclusive = item.isExclusive,
            dorrerix = item.dorrerix,
            reviewRating = item.interactionStats?.reviewRating,
            reviewCount = item.interactionStats?.reviewCount,
        )
    }

    /**
     * Builds the same venue shape as EventMappers.toVenue, taken from a favorite, so its id is the
     * favorite's id.
     */
    fun toVenue(dto: FavoriteObjectDTO): VenueDTO {
        return VenueDTO(
            id = dto.id,
            name = dto.name,
            address = "",
            image = dto.posterUrl,
            description = "",
            location = LocationDTO.createZero(),
        )
    }
}
