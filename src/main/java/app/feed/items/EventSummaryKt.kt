package app.feed.items

import ru.ralvara.core.domain.event.EventDTO

/**
 * Конвертирует [EventDTO] в более компактный [EventSummaryItem].
 */
fun EventDTO.toEventSummary() =
    EventSummaryItem(
        eventId = id,
        slug = slug,
        type = type,
        eventDates = eventDates,
        eventName = name ?: "",
        posterUrl = posterUrl,
        rating = reviewRating
    )
