package event

import api.middle.body.AgeGroupBody
import api.middle.body.DateRangeBody
import api.middle.body.MarketingBody
import api.middle.body.PriceRangeBody
import app.venue.VenueBody
import event.media.MediaBody
import event.planner.PromoBody
import event.planner.PromoBodyListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An event as the API sends it; toEventDTO / toEventBody (EventMapperKt) map it. */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.event.EventBody")
class EventBody(
    val id: Int,
    val title: String,
    val description: String? = null,
    val techDescription: String? = null,
    val ageGroup: AgeGroupBody? = null,
    val posterImage: String? = null,
    val horizontalImage: String? = null,
    val vkImage: String? = null,
    val eventPlanners: List<EventPlannerBody>? = null,
    @Serializable(with = PromoBodyListSerializer::class)
    val promo: List<PromoBody>? = null,
    val venue: VenueBody? = null,
    val isPushkin: Boolean? = null,
    val needAgeConfirmation: Boolean? = null,
    val isFanCodeRequired: Boolean? = null,
    val url: String? = null,
    val urlSlug: String? = null,
    val maxTicketsInOrder: Int? = null,
    val dateRange: DateRangeBody? = null,
    val beginsAt: String? = null,
    val endsAt: String? = null,
    val priceRange: PriceRangeBody? = null,
    val durationSec: Long? = null,
    val media: List<MediaBody>? = null,
    val activity: ActivityBody? = null,
    val cashback: Cashback? = null,
    val dorrerix: Dorrerix? = null,
    val marketingLabel: MarketingBody? = null,
)
