package app.subcategory

import api.middle.body.merge
import api.middle.body.toDto
import api.middle.body.toPriceRangeDTO
import event.toDorrerixDTO
import event.toCashbackDTO
import event.media.toMediaDto
import event.planner.toPromoDTO
import ru.ralvara.kmp.domain.activity.ActivityDTO
import ru.ralvara.kmp.domain.category.CategoryDTO

/**
 * Builds the domain object and replaces absent values with defaults. A missing description becomes
 * "", a missing marketingLabel makes isTop and isExclusive false, and a missing
 * needAgeConfirmation becomes false. durationSec is 0 when there is no range or no min. Only the
 * first age group's name is used, so an empty list gives null.
 */
fun ActivityResponseBody.toActivityDTO(): ActivityDTO {
    // isPushkin is true when any raw promo has type 3 (PUSHKIN), including promos that toPromoDTO
    // later drops. A null media list maps to an empty list.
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
        promo = promo.mapNotNull { it.toPromoDTO() },
        dateRange = dateRange?.toDto(),
        durationSec = eventDurationRange?.min ?: 0L,
        priceRange = priceRange.toPriceRangeDTO(),
        ageGroup = ageGroups?.firstOrNull()?.name,
        isPushkin = promo.any { it.type == 3 },
        maxTicketsInOrder = null,
        media = media?.mapNotNull { it.toMediaDto() } ?: emptyList(),
        urlSlug = urlSlug,
        cashback = cashback?.toCashbackDTO(),
        dorrerix = dorrerix?.toDorrerixDTO(),
        interactionStats = interactionStats.merge(reviewAggregate),
        domain = domain
    )
}

/**
 * Only the id, name and visibility of the subcategory carry over.
 */
fun SubcategoryResponseBody.toCategoryDTO() = CategoryDTO.SubcategoryDTO(
    id = subcategoryId,
    name = subcategoryName,
    isVisible = isVisible
)
