/*
 * Maps a bucket response to its DTO, converting every event in order.
 */
package ixberia

import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketDTO

fun EventIxbeRiaBucketResponseBody.toEventIxbeRiaBucketDTO(): EventIxbeRiaBucketDTO = EventIxbeRiaBucketDTO(
    id = id,
    events = events.map(EventIxbeRiaBucketEventResponseBody::toEventIxbeRiaBucketEventDTO)
)
