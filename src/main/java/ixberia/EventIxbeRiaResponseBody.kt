/*
 * Serializable top-level response; the two flags may be absent and default to null.
 */
package ixberia

import app.subcategory.ActivityResponseBody
import event.EventBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.EventIxbeRiaResponseBody")
class EventIxbeRiaResponseBody(
    val event: EventBody,
    val activity: ActivityResponseBody,
    val eventBuckets: List<EventIxbeRiaBucketResponseBody>,
    val isAnnouncement: Boolean? = null,
    val isReviewsEnabled: Boolean? = null,
)
