package favorites.response

import api.middle.body.AdvertisingMappers
import api.middle.body.DateRangeMappers
import api.middle.body.InteractionStatsMappers
import body.toPriceRangeDTO
import event.toDorrerixDTO
import api.middle.PaginationMapper
import event.planner.PromoBodyMapper
import ru.ralvara.kmp.domain.search.EventType
import ru.ralvara.kmp.domain.search.ItemDTO
import ru.ralvara.kmp.domain.search.NameDTO
import ru.ralvara.kmp.domain.search.SearchDTO
import ru.ralvara.kmp.domain.search.SearchEventDTO
import ru.ralvara.kmp.domain.user.favorites.UserFavoritesDTO
import search.SearchDtoMapper

internal fun ItemResponseBody.toItemDTO(): ItemDTO = ItemDTO(
    item = this.item.toSearchEventDTO(type),
    advertising = this.advertising?.let(AdvertisingMappers::toAdvertisingDTO),
)

internal fun Venue.toNameDTO(): NameDTO = NameDTO(name = this.name)

internal fun VenueActivityObjectResponseBody.toSearchEventDTO(type: String?): SearchEventDTO {
    // A single venue wins over the venues list; the result stays null when both are absent.
    val venues =
        venue?.let { listOf(it.toNameDTO()) } ?: venues?.let { venues -> venues.map { it.toNameDTO() } }
    val eventType = type?.let(EventType::fromValue)

    // Venues show the horizontal image; every other or unknown type shows the poster.
    val image =
        if (eventType == EventType.VENUE) images?.horizontal?.externalUrl else images?.poster?.externalUrl

    // An escaped "\/" in the slug becomes "/", and a missing slug becomes empty. A null or blank
    // chosen image falls back to horizontalImage, then posterImage. Promos that map to null are
    // dropped.
    return SearchEventDTO(
        id = id,
        slug = this.urlSlug?.replace("\\/", "/").orEmpty(),
        name = this.name ?: this.title,
        image = (if (image.isNullOrBlank()) horizontalImage ?: posterImage else image),
        dateRange = this.dateRange?.let(DateRangeMappers::toDto),
        priceRange = this.priceRange?.toPriceRangeDTO(),
        ageGroups = ageGroups?.map(SearchDtoMapper::toNameDto),
        venues = venues,
        type = eventType,
        isPushkin = this.isPushkin ?: false,
        isExclusive = marketingLabel?.isExclusive ?: false,
        promo = promo?.mapNotNull(PromoBodyMapper::toPromoDTO).orEmpty(),
        dorrerix = this.dorrerix?.toDorrerixDTO(),
        interactionStats = InteractionStatsMappers.statsForEventType(
            eventType = eventType,
            interactionStats = this.interactionStats,
            reviewAggregate = this.reviewAggregate,
            activity = this.activity
        )
    )
}

/**
 * The response title becomes the name.
 */
internal fun GetUserFavoritesResponseBody.toUserFavoritesDTO(): UserFavoritesDTO = UserFavoritesDTO(
    slug = this.slug,
    name = this.title,
    feed = SearchDTO(
        meta = PaginationMapper.toDomain(pagination),
        items = items.map(ItemResponseBody::toItemDTO)
    )
)
