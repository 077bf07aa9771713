package ixberia

import api.middle.body.AgeGroupBody
import api.middle.body.DateRangeBody
import api.middle.body.MarketingBody
import api.middle.body.PriceRangeBody
import app.venue.VenueBody
import event.Dorrerix
import event.planner.PromoBody
import kotlinx.serialization.Serializable

/**
 * With default Json settings, priceRange, isPushkin, dorrerix and promo must be present in the
 * payload, even as null, because they have no defaults.
 */
@Serializable
class ActivityEventResponseBody(
    val id: Int,
    val title: String,
    val urlSlug: String,
    val dateRange: DateRangeBody,
    val posterImage: String? = null,
    val venue: VenueBody? = null,
    val ageGroup: AgeGroupBody? = null,
    val priceRange: PriceRangeBody?,
    val isPushkin: Boolean?,
    val marketingLabel: MarketingBody? = null,
    val dorrerix: Dorrerix?,
    val promo: List<PromoBody>?
)
