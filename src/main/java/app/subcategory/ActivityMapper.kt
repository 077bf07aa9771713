package app.subcategory

import api.middle.body.DateRangeMappers
import api.middle.body.InteractionStatsMappers
import api.middle.body.toPriceRangeDTO
import event.toDorrerixDTO
import event.toCashbackDTO
import event.media.toMediaDto
import event.planner.PromoBodyMapper
import ru.ralvara.kmp.domain.activity.ActivityDTO
import ru.ralvara.kmp.domain.category.CategoryDTO

/**
 * Builds the domain object and replaces absent values with defaults. A missing description becomes
 * "", a missing marketingLabel makes isTop and isExclusive false, and a missing
 * needAgeConfirmation becomes false. duration is 0 when there is no range or no min. Only the
 * first age group's name is used, so an empty list gives null.
 */
fun ActivityResponseBody.toActivityDTO(): ActivityDTO {
    // availableOnline is true when any raw promo has type 3, including promos that toPromoDTO
    // later drops. A null media list maps to an empty list, and hasVR is always null here.
    return ActivityDTO(
        id = id,
        title = title,
        description = description ?: "",
        techDescription = techDescription,
        horizontalImage = horizontalImage,
        vkImage = vkImage,
        isTop = marketingLabel?.isTop ?: false,
        isExclusive = marketingLabel?.isExclusive ?: false,
        needAgeConfirmation = needAgeConfirmation ?: false,
        category = category.toCategoryDTO(),
        posterImage = posterImage,
        promo = promo.mapNotNull { PromoBodyMapper.toPromoDTO(it) },
        dateRange = dateRange?.let { DateRangeMappers.toDto(it) },
        duration = eventDurationRange?.min ?: 0L,
        priceRange = toPriceRangeDTO(priceRange),
        ageRestriction = ageGroups?.firstOrNull()?.name,
        availableOnline = promo.any { it.type == 3 },
        hasVR = null,
        media = media?.mapNotNull { it.toMediaDto() } ?: emptyList(),
        urlSlug = urlSlug,
        cashback = cashback?.let { toCashbackDTO(it) },
        dorrerix = dorrerix?.let { toDorrerixDTO(it) },
        interactionStats = InteractionStatsMappers.merge(
            interactionStats = interactionStats,
            reviewAggregate = reviewAggregate
        ),
        domain = domain
    )
}

/**
 * Only the id, name and visibility of the subcategory carry over.
 */
fun SubcategoryResponseBody.toCategoryDTO() = CategoryDTO.SubcategoryDTO2(
    id = subcategoryId,
    name = subcategoryName,
    isVisible = isVisible
)
