/*
 * Converts the deserialized activity response and its events into domain DTOs, replacing absent
 * optional values with defaults. toActivityIxbeRiaDTO maps the activity and runs each event
 * through toActivityEventDTO, which hands nested parts to their own mapper extensions.
 */
package ixberia

import api.middle.body.toDto
import api.middle.body.toPriceRangeDTO
import app.promo.findPromoCodeWithoutServiceFee
import app.subcategory.toActivityDTO
import app.venue.toVenueDTO
import event.planner.toPromoDTO
import event.toDorrerixDTO
import ru.ralvara.kmp.domain.activity.ActivityEventDTO
import ru.ralvara.kmp.domain.ixberia.ActivityIxbeRiaDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO

fun ActivityIxbeRiaResponseBody.toActivityIxbeRiaDTO(): ActivityIxbeRiaDTO {
    val activityDTO = activity.toActivityDTO()

    // A missing events list becomes an empty list, so the DTO never carries null events.
    val events = events?.map { event -> event.toActivityEventDTO() } ?: emptyList()

    // Absent flags count as false rather than being passed on as null.
    val announcement = isAnnouncement ?: false
    val reviewsEnabled = isReviewsEnabled ?: false

    return ActivityIxbeRiaDTO(
        activity = activityDTO,
        events = events,
        isAnnouncement = announcement,
        isReviewsEnabled = reviewsEnabled
    )
}

fun ActivityEventResponseBody.toActivityEventDTO(): ActivityEventDTO {
    // Promos whose toPromoDTO returns null are dropped, and a null promo list stays null, so
    // discount below becomes null.
    val promos = promo?.mapNotNull { it.toPromoDTO() }
    val priceRangeDto = priceRange?.toPriceRangeDTO()
    val dorrerixDto = dorrerix?.toDorrerixDTO()

    return ActivityEventDTO(
        id = id,
        title = title,
        urlSlug = urlSlug,
        dateRange = dateRange.toDto(),
        posterImage = posterImage,
        venue = venue?.toVenueDTO(),
        priceRange = priceRangeDto ?: PriceRangeDTO(null, null),
        ageGroup = ageGroup?.name,
        isPushkin = isPushkin,
        isExclusive = marketingLabel?.isExclusive ?: false,
        dorreRix = dorrerixDto,
        discount = promos?.findPromoCodeWithoutServiceFee()?.settings?.discount
    )
}
