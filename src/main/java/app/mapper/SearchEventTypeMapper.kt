package app.mapper

import ru.ralvara.core.domain.event.EventType
import ru.ralvara.kmp.domain.search.EventType as SearchEventType

/**
 * Maps the search API's event type to the app's: an activity is an ACTION.
 */
object SearchEventTypeMapper {

    fun toEventType(type: SearchEventType): EventType = when (type) {
        SearchEventType.EVENT -> EventType.EVENT
        SearchEventType.VENUE -> EventType.VENUE
        SearchEventType.ACTIVITY -> EventType.ACTION
        SearchEventType.UNKNOWN -> EventType.UNKNOWN
    }

    fun matches(type: EventType, searchType: EventType): Boolean = type == searchType
}
