package favorites.response

import api.middle.body.ActivityInteractionBody
import api.middle.body.DateRangeBody
import api.middle.body.EventImagesResponseBody
import api.middle.body.InteractionStatsBody
import api.middle.body.MarketingBody
import api.middle.body.PriceRangeBody
import api.middle.body.ReviewAggregateBody
import event.Dorrerix
import event.planner.PromoBody
import search.NameResponseBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed and does not follow the Kotlin package, so moving or renaming the class
 * leaves it unchanged.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.favorites.responseBody.VenueActivityObjectResponseBody")
data class VenueActivityObjectResponseBody(
    val id: Int,
    val name: String? = null,
    val title: String? = null,
    val address: AddressResponseBody? = null,
    val images: EventImagesResponseBody? = null,
    val horizontalImage: String? = null,
    val url: String? = null,
    val priceRange: PriceRangeBody? = null,
    val description: String? = null,
    val techDescription: String? = null,
    val urlSlug: String? = null,
    val posterImage: String? = null,
    val promo: List<PromoBody>? = null,
    val dateRange: DateRangeBody? = null,
    val timeRange: String? = null,
    val eventDurationRange: String? = null,
    val ageGroups: List<NameResponseBody>? = null,
    val venues: List<Venue>? = null,
    val venue: Venue? = null,
    val isPushkin: Boolean? = null,
    val marketingLabel: MarketingBody? = null,
    val dorrerix: Dorrerix? = null,
    val interactionStats: InteractionStatsBody? = null,
    val reviewAggregate: ReviewAggregateBody? = null,
    val activity: ActivityInteractionBody? = null
)
