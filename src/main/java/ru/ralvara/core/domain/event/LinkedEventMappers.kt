package ru.ralvara.core.domain.event

import app.mapper.toCoreVenue
import ru.ralvara.kmp.domain.activity.ActivityEventDTO

object LinkedEventMappers {

    /**
     * dateRange is read without a null check here. Missing bounds become "", and a missing venue
     * becomes VenueDTO.EMPTY, never null.
     */
    fun toLinkedEvent(dto: ActivityEventDTO): LinkedEventDTO = LinkedEventDTO(
        id = dto.id,
        eventDates = EventDatesDTO(
            from = dto.dateRange.beginsAt.orEmpty(),
            to = dto.dateRange.endsAt.orEmpty(),
        ),
        name = dto.title,
        posterUrl = dto.posterImage.orEmpty(),
        venue = dto.venue?.toCoreVenue() ?: VenueDTO.EMPTY,
        urlSlug = dto.urlSlug
    )
}
