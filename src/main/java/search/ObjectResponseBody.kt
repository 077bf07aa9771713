package search

import api.middle.body.ActivityInteractionBody
import api.middle.body.DateRangeBody
import api.middle.body.EventImagesResponseBody
import api.middle.body.InteractionStatsBody
import api.middle.body.MarketingBody
import api.middle.body.PriceRangeBody
import api.middle.body.ReviewAggregateBody
import event.Dorrerix
import event.planner.PromoBody
import event.planner.PromoBodyListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id, slug and isPushkin have no defaults and must be present in the input, while every other
 * property defaults to null.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.search.ObjectResponseBody")
data class ObjectResponseBody(
  val id: Int,
  @SerialName("urlSlug")
  val slug: String,
  val title: String? = null,
  val images: EventImagesResponseBody? = null,
  val posterImage: String? = null,
  val vkImage: String? = null,
  val horizontalImage: String? = null,
  val dateRange: DateRangeBody? = null,
  val priceRange: PriceRangeBody? = null,
  val ageGroups: List<NameResponseBody>? = null,
  val ageGroup: NameResponseBody? = null,
  val venues: List<NameResponseBody>? = null,
  val venue: NameResponseBody? = null,
  val isPushkin: Boolean,
  val marketingLabel: MarketingBody? = null,
  @Serializable(with = PromoBodyListSerializer::class)
  val promo: List<PromoBody>? = null,
  val dorrerix: Dorrerix? = null,
  val interactionStats: InteractionStatsBody? = null,
  val reviewAggregate: ReviewAggregateBody? = null,
  val activity: ActivityInteractionBody? = null,
)
