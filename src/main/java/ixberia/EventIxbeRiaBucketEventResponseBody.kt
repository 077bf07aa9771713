/*
 * Serializable wire shape of one event inside a bucket, carrying dates both flat and as a nested
 * range.
 */
package ixberia

import api.middle.body.DateRangeBody
import api.middle.body.PriceRangeBody
import app.venue.VenueBody
import event.planner.PromoBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * dateRange and priceRange have no defaults, so by default kotlinx.serialization requires them in
 * the input, though null is accepted.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.EventIxbeRiaBucketEventResponseBody")
class EventIxbeRiaBucketEventResponseBody(
    val id: Int,
    val beginsAt: String? = null,
    val endsAt: String? = null,
    val dateRange: DateRangeBody?,
    val priceRange: PriceRangeBody?,
    val title: String,
    val url: String,
    val venue: VenueBody,
    val promo: List<PromoBody>? = null,
)
