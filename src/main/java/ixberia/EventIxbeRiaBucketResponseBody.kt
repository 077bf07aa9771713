/*
 * Serializable wire shape of a bucket: an id plus its events, both required.
 */
package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.EventIxbeRiaBucketResponseBody")
class EventIxbeRiaBucketResponseBody(
    val id: Int,
    val events: List<EventIxbeRiaBucketEventResponseBody>,
)
