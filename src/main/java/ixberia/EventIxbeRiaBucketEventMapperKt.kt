/*
 * Converts one deserialized bucket event into its domain DTO, filling gaps: the date range, price
 * range and promo list each get a fallback so the DTO never gets null for these.
 */
package ixberia

import api.middle.body.toPriceRangeDTO
import app.venue.toVenueDTO
import event.planner.PromoBody
import event.planner.toPromoDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO

/**
 * Each date bound falls back on its own, so dateRange{beginsAt="a", endsAt=null} with endsAt="b"
 * gives ("a","b"); promos whose conversion yields null are dropped.
 */
fun EventIxbeRiaBucketEventResponseBody.toEventIxbeRiaBucketEventDTO():
    EventIxbeRiaBucketEventDTO = EventIxbeRiaBucketEventDTO(
    id = id,
    eventDates = ru.ralvara.kmp.domain.search.DateRangeDTO(
        dateRange?.beginsAt ?: beginsAt,
        dateRange?.endsAt ?: endsAt,
    ),
    title = title,
    url = url,
    venue = venue.toVenueDTO(),
    priceRange = priceRange?.toPriceRangeDTO()
        ?: PriceRangeDTO(
            min = null,
            max = null
        ),
    promo = promo.orEmpty().mapNotNull(PromoBody::toPromoDTO)
)
