/*
 * Builds an InfoDTO, turning the type string into an EventType through EventType.parse.
 */
package event

import ru.ralvara.kmp.domain.events.InfoDTO
import ru.ralvara.kmp.domain.search.EventType

fun InfoResponseBody.toInfoDTO(): InfoDTO = InfoDTO(
    type = EventType.parse(type),
    slug = slug,
    id = id,
    domain = domain,
)
