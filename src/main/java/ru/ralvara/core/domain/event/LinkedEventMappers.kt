package ru.ralvara.core.domain.event

import mapper.toCoreVenue
import ru.ralvara.kmp.domain.activity.ActivityEventDTO

object LinkedEventMappers {

    /**
     * dateRange is read without a null check here. Missing bounds become "", and a missing venue
     * becomes VenueDTO.empty(), never null.
     */
    fun toLinkedEvent(dto: ActivityEventDTO): LinkedEventDTO = LinkedEventDTO(
        id = dto.id,
        dates = EventDatesDTO(
            eventDateStart = dto.dateRange.beginsAt.orEmpty(),
            eventDateEnd = dto.dateRange.endsAt.orEmpty(),
        ),
        name = dto.title,
        posterUrl = dto.posterImage.orEmpty(),
        venue = dto.venue?.toCoreVenue() ?: VenueDTO.empty(),
        urlSlug = dto.urlSlug
    )
}
