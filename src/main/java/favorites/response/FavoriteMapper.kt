/*
 * Converts a user-favorites response into domain DTOs. toUserFavoritesDTO copies slug and title,
 * maps pagination through PaginationMapper, and converts each item with toItemDTO. toItemDTO maps
 * the item's object using the item's type, and converts advertising only when it is present.
 * toSearchEventDTO does most of the work: it picks venues, image and title from alternative
 * fields, and fills absent flags and lists with defaults.
 */
package favorites.response

import api.middle.body.statsForEventType
import api.middle.body.toAdvertisingDTO
import api.middle.body.toDto
import api.middle.body.toPriceRangeDTO
import event.toDorrerixDTO
import api.middle.PaginationMapper
import event.planner.toPromoDTO
import ru.ralvara.kmp.domain.search.EventType
import ru.ralvara.kmp.domain.search.ItemDTO
import ru.ralvara.kmp.domain.search.NameDTO
import ru.ralvara.kmp.domain.search.SearchDTO
import ru.ralvara.kmp.domain.search.SearchEventDTO
import ru.ralvara.kmp.domain.user.favorites.UserFavoritesDTO
import search.toNameDto

internal fun ItemResponseBody.toItemDTO(): ItemDTO = ItemDTO(
    itemObject = this.`object`.toSearchEventDTO(type),
    advertising = this.advertising?.toAdvertisingDTO(),
)

internal fun Venue.toNameDTO(): NameDTO = NameDTO(name = this.name)

internal fun VenueActivityObjectResponseBody.toSearchEventDTO(type: String?): SearchEventDTO {
    // A single venue wins as a one-element list; otherwise the venues list is mapped; the result
    // is null if neither is present.
    val venues =
        venue?.let { listOf(it.toNameDTO()) } ?: venues?.let { venues -> venues.map { it.toNameDTO() } }
    val eventType = type?.let(EventType::parse)

    // Venues use the horizontal image and other types use the poster; a blank result later falls
    // back to horizontalImage, then posterImage.
    val image =
        if (eventType == EventType.VENUE) images?.horizontal?.externalUrl else images?.poster?.externalUrl

    return SearchEventDTO(
        id = id,
        slug = this.urlSlug?.replace("\\/", "/").orEmpty(),
        title = this.name ?: this.title,
        posterImage = (if (image.isNullOrBlank()) horizontalImage ?: posterImage else image),
        dateRange = this.dateRange?.toDto(),
        priceRange = this.priceRange?.toPriceRangeDTO(),
        ageGroups = ageGroups?.map(::toNameDto),
        venues = venues,
        type = eventType,
        isPushkin = this.isPushkin ?: false,
        isExclusive = marketingLabel?.isExclusive ?: false,
        promo = promo?.mapNotNull { it.toPromoDTO() }.orEmpty(),
        dorrerix = this.dorrerix?.toDorrerixDTO(),
        interactionStats = statsForEventType(
            type = eventType,
            interactionStats = this.interactionStats,
            reviewAggregate = this.reviewAggregate,
            activityInteraction = this.activity
        )
    )
}

internal fun GetUserFavoritesResponseBody.toUserFavoritesDTO(): UserFavoritesDTO = UserFavoritesDTO(
    slug = this.slug,
    title = this.title,
    searchDTO = SearchDTO(
        pagination = PaginationMapper.toDomain(pagination),
        items = items.map(ItemResponseBody::toItemDTO)
    )
)
