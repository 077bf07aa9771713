package app.subcategory

import api.middle.body.AgeGroupBody
import api.middle.body.DateRangeBody
import api.middle.body.DurationRangeResponseBody
import api.middle.body.InteractionStatsBody
import api.middle.body.MarketingBody
import api.middle.body.PriceRangeBody
import api.middle.body.ReviewAggregateBody
import event.Dorrerix
import event.Cashback
import event.media.MediaBody
import event.planner.PromoBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire model of one activity. Fields with a default may be left out of the input. Nullable fields
 * without a default (marketingLabel, dateRange, eventDurationRange, cashback, dorrerix) must
 * still appear in the input, even if their value is null.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.activity.ActivityResponseBody")
public class ActivityResponseBody public constructor(
    public val id: Int,
    public val title: String,
    public val description: String? = null,
    public val techDescription: String? = null,
    public val category: SubcategoryResponseBody,
    public val posterImage: String? = null,
    public val horizontalImage: String? = null,
    public val marketingLabel: MarketingBody?,
    public val vkImage: String? = null,
    public val needAgeConfirmation: Boolean? = null,
    public val promo: List<PromoBody>,
    public val dateRange: DateRangeBody?,
    public val eventDurationRange: DurationRangeResponseBody?,
    public val priceRange: PriceRangeBody,
    public val ageGroups: List<AgeGroupBody>? = null,
    public val media: List<MediaBody>? = null,
    public val urlSlug: String,
    public val cashback: Cashback?,
    public val dorrerix: Dorrerix?,
    public val interactionStats: InteractionStatsBody? = null,
    public val reviewAggregate: ReviewAggregateBody? = null,
    public val domain: String? = null
)
