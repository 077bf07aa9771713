package app.mapper

import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO

/**
 * Maps the search API's date range to EventDatesDTO, with a missing bound as "".
 */
object DateRangeMapper {

    fun toEventDates(range: DateRangeDTO): EventDatesDTO =
        EventDatesDTO(range.beginsAt.orEmpty(), range.endsAt.orEmpty())
}
