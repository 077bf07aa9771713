/*
 * Converts deserialized search responses into domain DTOs. toSearchDto maps the pagination and
 * passes each item through toItemDto. toItemDto hands the item's object and type string to
 * toSearchEventDto and maps advertising only when present. toSearchEventDto merges single and
 * plural name fields, picks images with fallbacks and derives flags and stats.
 */
package search

import api.middle.PaginationMapper
import api.middle.body.statsForEventType
import api.middle.body.toAdvertisingDTO
import api.middle.body.toDto
import api.middle.body.toPriceRangeDTO
import event.planner.toPromoDTO
import event.toDorrerixDTO
import ru.ralvara.kmp.domain.search.EventType
import ru.ralvara.kmp.domain.search.ItemDTO
import ru.ralvara.kmp.domain.search.NameDTO
import ru.ralvara.kmp.domain.search.SearchDTO
import ru.ralvara.kmp.domain.search.SearchEventDTO

fun toItemDtoList(
    list: List<ItemResponseBody>
): List<ItemDTO> = list.map {
    toItemDto(it)
}

fun toItemDto(
    item: ItemResponseBody
): ItemDTO = ItemDTO(
    itemObject = toSearchEventDto(item.itemObject, item.type),
    advertising = item.advertising?.toAdvertisingDTO()
)

fun toNameDto(name: NameResponseBody): NameDTO {
    return NameDTO(
        name = name.name
    )
}

fun toSearchDto(search: SearchResponseBody): SearchDTO {
    return SearchDTO(
        pagination = PaginationMapper.toDomain(search.pagination),
        items = search.items.map {
            toItemDto(it)
        }
    )
}

fun toSearchEventDto(body: ObjectResponseBody, typeName: String?): SearchEventDTO {
    // A single ageGroup wins over the ageGroups list and becomes a one-element list; if both are
    // null the result is null.
    val ageGroups = body.ageGroup?.let { listOf(toNameDto(it)) }
        ?: body.ageGroups?.map { toNameDto(it) }

    val venues = body.venue?.let { listOf(toNameDto(it)) }
        ?: body.venues?.map { toNameDto(it) }

    val id = body.id
    // Turns escaped "\/" sequences into plain slashes, so "a\/b" becomes "a/b".
    val urlSlug = body.slug.replace("\\/", "/")
    val title = body.title

    // Images fallback logic
    val posterImage = body.images?.poster?.externalUrl?.takeIf { it.isNotBlank() }
        ?: body.posterImage
    // As with the poster, a missing or blank nested URL falls back to the flat field, which may
    // itself be null.
    val horizontalImage = body.images?.horizontal?.externalUrl?.takeIf { it.isNotBlank() }
        ?: body.horizontalImage
    val vkImage = body.images?.vk?.externalUrl?.takeIf { it.isNotBlank() }
        ?: body.vkImage

    val dateRange = body.dateRange?.toDto()
    val priceRange = body.priceRange?.toPriceRangeDTO()

    val type = typeName?.let { EventType.parse(it) }
    val isPushkin = body.isPushkin
    // With no marketing label, both flags default to false.
    val isTop = body.marketingLabel?.isTop ?: false
    val isExclusive = body.marketingLabel?.isExclusive ?: false

    // Promo entries whose conversion returns null are dropped, while a missing promo list stays
    // null.
    val promo = body.promo?.mapNotNull { it.toPromoDTO() }
    val dorrerix = body.dorrerix?.toDorrerixDTO()

    // The stats get the same parsed type that is stored in `type`.
    val interactionStats = statsForEventType(
        type = typeName?.let { EventType.parse(it) },
        interactionStats = body.interactionStats,
        reviewAggregate = body.reviewAggregate,
        activityInteraction = body.activity,
    )

    return SearchEventDTO(
        id = id,
        slug = urlSlug,
        title = title,
        posterImage = posterImage,
        horizontalImage = horizontalImage,
        dateRange = dateRange,
        priceRange = priceRange,
        ageGroups = ageGroups,
        venues = venues,
        type = type,
        isPushkin = isPushkin,
        isTop = isTop,
        isExclusive = isExclusive,
        promo = promo,
        dorrerix = dorrerix,
        vkImage = vkImage,
        interactionStats = interactionStats
    )
}
