/*
 * Assembles the top-level domain DTO from the response, deriving exclusive and top flags and
 * converting the activity and every bucket.
 */
package ixberia

import app.subcategory.toActivityDTO
import event.toEventDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaDTO

fun EventIxbeRiaResponseBody.toEventIxbeRiaDto(): EventIxbeRiaDTO {
    // The event's label wins whole; the activity's is used only when the event has none.
    val marketingLabel = event.marketingLabel ?: activity.marketingLabel
    // Local vals shadow the response properties from here on.
    val event = event.toEventDTO().copy(
        isExclusive = marketingLabel?.isExclusive ?: false,
        isTop = marketingLabel?.isTop ?: false
    )

    val activity = activity.toActivityDTO()
    val eventBuckets = eventBuckets.map(EventIxbeRiaBucketResponseBody::toEventIxbeRiaBucketDTO)

    return EventIxbeRiaDTO(
        event = event,
        activity = activity,
        eventBuckets = eventBuckets,
        isAnnouncement = isAnnouncement ?: false,
        isReviewsEnabled = isReviewsEnabled ?: false
    )
}
