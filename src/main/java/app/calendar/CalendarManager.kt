package app.calendar

import ru.ralvara.kmp.domain.events.EventDTO

/** The device calendar as the order screens use it; CalendarEventManager implements it. */
interface CalendarManager {
    fun addEvent(event: EventDTO): Long?
    fun findEventId(id: Int): Long?
    fun hasCalendar(): Boolean
    fun getEventTime(id: Int): Long?
}
