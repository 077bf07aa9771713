package searchutils

import app.format.DateTimeFormats
import java.time.DayOfWeek
import java.time.LocalDate
import ru.ralvara.core.domain.search.FilterDatesDTO

/** From today to this Sunday. */
fun thisWeekDates(): FilterDatesDTO {
    val today = LocalDate.now()
    val sunday = today.plusDays((DayOfWeek.SUNDAY.value - today.dayOfWeek.value).toLong())
    return FilterDatesDTO(DateTimeFormats.isoDate.format(today), DateTimeFormats.isoDate.format(sunday), thisWeek = true)
}

/** This Saturday and Sunday; on a Sunday, today only. */
fun weekendDates(): FilterDatesDTO {
    val today = LocalDate.now()
    val saturday = today.plusDays(maxOf(0, DayOfWeek.SATURDAY.value - today.dayOfWeek.value).toLong())
    val sunday = today.plusDays((DayOfWeek.SUNDAY.value - today.dayOfWeek.value).toLong())
    return FilterDatesDTO(DateTimeFormats.isoDate.format(saturday), DateTimeFormats.isoDate.format(sunday), thisWeekend = true)
}
