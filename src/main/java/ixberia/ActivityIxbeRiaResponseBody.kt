/*
 * Holds a deserialized activity with its optional events and flags, where any field missing from
 * the payload defaults to null.
 */
package ixberia

import app.subcategory.ActivityResponseBody
import kotlinx.serialization.Serializable

@Serializable
class ActivityIxbeRiaResponseBody(
    val activity: ActivityResponseBody,
    val events: List<ActivityEventResponseBody>? = null,
    val isAnnouncement: Boolean? = null,
    val isReviewsEnabled: Boolean? = null
)
