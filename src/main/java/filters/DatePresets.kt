package filters

import app.format.DateTimeFormats
import java.time.LocalDate
import ru.ralvara.core.domain.search.FilterDatesDTO
import searchutils.thisWeekDates
import searchutils.weekendDates

/** Today only. */
fun ofDay(): FilterDatesDTO = DateTimeFormats.isoDate.format(LocalDate.now()).let { FilterDatesDTO(it, it) }

/** This Saturday and Sunday. */
fun ofSunday(): FilterDatesDTO = weekendDates()

/** From today to this Sunday. */
fun ofWeekend(): FilterDatesDTO = thisWeekDates()

fun FilterDatesDTO.isDaySelected(): Boolean =
    !thisWeek && !thisWeekend && fromDate == LocalDate.now() && toDate == fromDate

fun FilterDatesDTO.isSundaySelected(): Boolean = thisWeekend

fun FilterDatesDTO.isWeekendSelected(): Boolean = thisWeek
