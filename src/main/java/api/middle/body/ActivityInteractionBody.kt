package api.middle.body

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param reviewAggregate optional
 * @param interactionStats optional
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.common.ActivityInteractionBody")
class ActivityInteractionBody internal constructor(
    val interactionStats: InteractionStatsBody? = null,
    val reviewAggregate: ReviewAggregateBody? = null,
)
