/*
 * Builds InteractionStatsDTO from response bodies: merge combines body stats with a review
 * aggregate, and statsForEventType picks the source by event type.
 */
package api.middle.body

import ru.ralvara.kmp.domain.common.InteractionStatsDTO
import ru.ralvara.kmp.domain.search.EventType

internal fun InteractionStatsBody?.merge(
    reviewAggregate: ReviewAggregateBody?,
): InteractionStatsDTO? {
    // Returns null only when both inputs are null; otherwise it returns a DTO, even if both its
    // fields are null.
    if (this == null && reviewAggregate == null) return null
    // The body's value wins field by field, so rating 4.5 beats an aggregate of 3.0, while a null
    // rating falls back to 3.0.
    val rating = this?.reviewRating ?: reviewAggregate?.rating
    val count = this?.reviewCount ?: reviewAggregate?.count
    return InteractionStatsDTO(
        reviewRating = rating,
        reviewCount = count,
    )
}

// Activities use their own stats, venues have none, everything else takes the nested activity's stats.
internal fun statsForEventType(
    type: EventType?,
    interactionStats: InteractionStatsBody?,
    reviewAggregate: ReviewAggregateBody?,
    activityInteraction: ActivityInteractionBody?,
): InteractionStatsDTO? = when (type) {
    EventType.ACTIVITY -> interactionStats.merge(reviewAggregate)
    EventType.VENUE -> null
    // A null type is treated like EVENT, and a missing nested activity yields null.
    EventType.EVENT, EventType.UNKNOWN, null ->
        activityInteraction?.let { it.interactionStats.merge(it.reviewAggregate) }
}

internal fun ReviewAggregateBody.toDto(): InteractionStatsDTO = InteractionStatsDTO(
    reviewRating = rating,
    reviewCount = count,
)
