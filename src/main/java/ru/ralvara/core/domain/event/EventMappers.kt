/*
 * Turns search results and item wrappers into EventDTO, and turns an EventDTO into a favorite
 * record or a venue. fromSearchEvent and fromItem fill the same fields with the same fallbacks:
 * empty strings for missing text, a zero price range, a venue that carries only a name, advertId
 * -1, and pushkinId 1 or null. Only fromItem also builds advertising. resolveSlug gives a usable
 * path key for an event, and createEmpty gives a placeholder that carries nothing but an id.
 */
package ru.ralvara.core.domain.event

import android.net.Uri
import app.mapper.SearchEventTypeMapper
import app.mapper.toPromocode
import app.promo.findPromoCodeWithServiceFee
import ru.ralvara.kmp.domain.search.ItemDTO
import ru.ralvara.kmp.domain.search.SearchEventDTO

object EventMappers {

    /**
     * Each nullable part of the search result is read on its own, so a partly filled result still
     * maps. A missing price range becomes PriceDTO(0.0, 0.0), and a missing date range becomes two
     * empty strings. sibAvailable is always null.
     */
    fun fromSearchEvent(dto: SearchEventDTO): EventDTO {
        // The elvis binds tighter than the comparison, so this reads (size ?: 0) > 1. For example,
        // 3 venues give the fixed multi-venue label, 1 venue named X gives X, and null or an empty
        // list takes the else branch.
        val venueName = if (dto.venues?.size ?: 0 > 1) {
            "Разные места проведения"
        } else {
            // With an empty list, firstOrNull is null, so the name becomes "".
            dto.venues?.firstOrNull()?.name.orEmpty()
        }
        // advertId -1 is fixed here. Only the first promo becomes the discount.
        return EventDTO(
            id = dto.id,
            slug = dto.slug,
            type = dto.type?.let { SearchEventTypeMapper.toEventType(it) } ?: EventType.UNKNOWN,
            name = dto.title.orEmpty(),
            posterUrl = dto.posterImage.orEmpty(),
            ageGroup = dto.ageGroups?.firstOrNull()?.name.orEmpty(),
            price = dto.priceRange
                ?.let { pr -> PriceDTO(pr.min ?: 0.0, pr.max ?: 0.0) }
                ?: PriceDTO(0.0, 0.0),
            venue = VenueDTO.EMPTY.copy(name = venueName),
            discount = dto.promo?.firstOrNull()?.toPromocode(),
            serviceFeeDiscount = dto.promo?.findPromoCodeWithServiceFee(),
            eventDates = dto.dateRange
                ?.let { range -> EventDatesDTO(range.beginsAt.orEmpty(), range.endsAt ?: "") }
                ?: EventDatesDTO("", ""),
            advertId = -1,
            pushkinId = if (dto.isPushkin) 1 else null,
            sibAvailable = null,
            isExclusive = dto.isExclusive,
            dorrerix = dto.dorrerix,
            isTop = dto.isTop,
            reviewRating = dto.interactionStats?.reviewRating,
            reviewCount = dto.interactionStats?.reviewCount,
        )
    }

    /**
     * Maps dto.itemObject with the same rules as fromSearchEvent. advertising is built only when
     * dto.advertising is present, using the item id and the name of the mapped event type, which
     * is UNKNOWN when the item has no type.
     */
    fun fromItem(dto: ItemDTO): EventDTO {
        val item = dto.itemObject
        // The outer orEmpty covers a null venue list. Inside the let, a list with more than one
        // venue gets the multi-venue label and an empty list gives "".
        val primaryVenue = item.venues
            ?.let { venues ->
                if (venues.size > 1) "Разные места проведения"
                else venues.firstOrNull()?.name.orEmpty()
            }
            .orEmpty()
        return EventDTO(
            id = item.id,
            slug = item.slug,
            type = item.type?.let { itemType ->
                SearchEventTypeMapper.toEventType(itemType)
            } ?: EventType.UNKNOWN,
            name = item.title.orEmpty(),
            posterUrl = item.posterImage.orEmpty(),
            ageGroup = item.ageGroups?.firstOrNull()?.name.orEmpty(),
            price = item.priceRange
                ?.let { pr -> PriceDTO(pr.min ?: 0.0, pr.max ?: 0.0) }
                ?: PriceDTO(0.0, 0.0),
            venue = VenueDTO.EMPTY.copy(name = primaryVenue),
            discount = item.promo?.firstOrNull()?.toPromocode(),
            serviceFeeDiscount = item.promo?.findPromoCodeWithServiceFee(),
            eventDates = item.dateRange
                ?.let { range -> EventDatesDTO(range.beginsAt.orEmpty(), range.endsAt.orEmpty()) }
                ?: EventDatesDTO("", ""),
            advertId = -1,
            pushkinId = if (item.isPushkin) 1 else null,
            sibAvailable = null,
            isExclusive = item.isExclusive,
            advertising = dto.advertising?.toAdvertEvent(
                item.id,
                (item.type?.let { SearchEventTypeMapper.toEventType(it) } ?: EventType.UNKNOWN).name
            ),
            dorrerix = item.dorrerix,
            isTop = item.isTop,
            reviewRating = item.interactionStats?.reviewRating,
            reviewCount = item.interactionStats?.reviewCount,
        )
    }

    // Without a slug, the path of the semantic URL (fragment and leading slash dropped) is used.
    fun resolveSlug(dto: EventDTO): String {
        // An empty slug counts as missing. For example, semanticUrl "/a/b#c" is cut to "/a/b", Uri
        // gives the path "/a/b", and dropping the first character yields "a/b". If semanticUrl is
        // null or Uri yields no path, the return "" ends the method.
        return dto.slug?.takeIf { it.isNotEmpty() }
            ?: dto.semanticUrl
                ?.substringBefore("#")
                ?.let { Uri.parse(it)?.path?.drop(1) }
            ?: return ""
    }

    /**
     * Placeholder holding only an id. type is EVENT, not UNKNOWN, and venue and dates are null
     * rather than empty.
     */
    fun createEmpty(id: Int): EventDTO {
        // Fields not named here, such as isExclusive and isTop, take the defaults declared by
        // EventDTO.
        return EventDTO(
            id = id,
            slug = "",
            type = EventType.EVENT,
            name = "",
            posterUrl = "",
            ageGroup = "",
            price = PriceDTO(0.0, 0.0),
            venue = null,
            discount = null,
            serviceFeeDiscount = null,
            eventDates = null,
            advertId = -1,
            pushkinId = null,
            sibAvailable = null,
        )
    }

    /**
     * isTop and advertising are not passed on, so they are lost in a round trip through
     * FavoriteMappers.toEvent.
     */
    fun toFavorite(dto: EventDTO): FavoriteObjectDTO {
        // sibAvailable is not carried over either, and FavoriteMappers.toEvent sets it back to
        // null.
        return FavoriteObjectDTO(
            id = dto.id,
            slug = dto.slug,
            advertId = dto.advertId,
            pushkinId = dto.pushkinId,
            type = dto.type,
            name = dto.name,
            posterUrl = dto.posterUrl,
            ageGroup = dto.ageGroup,
            price = dto.price,
            venue = dto.venue,
            discount = dto.discount,
            serviceFeeDiscount = dto.serviceFeeDiscount,
            eventDates = dto.eventDates,
            isExclusive = dto.isExclusive,
            dorrerix = dto.dorrerix,
            reviewRating = dto.reviewRating,
            reviewCount = dto.reviewCount,
        )
    }

    /**
     * Builds a venue from the event's own id, name and poster. address and description are left
     * empty.
     */
    fun toVenue(dto: EventDTO): VenueDTO {
        // The venue's id is the event's id, not the id of any real venue.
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
