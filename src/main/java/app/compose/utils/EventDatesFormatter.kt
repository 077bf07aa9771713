/*
 * Returns the start date as a weekday, day, month and time string with the first letter
 * capitalized. It returns an empty string if either date is null.
 */
package app.compose.utils

import app.format.DateTimeFormats
import ru.ralvara.core.domain.event.EventDatesDTO
import java.util.Locale

fun EventDatesDTO.formatEventDates(): String {
  val from = fromDate
  val to = toDate
  return if (from == null || to == null) "" else {
    // Only fromDate is formatted; toDate is checked for null only.
    fromDate
      ?.format(DateTimeFormats.weekdayDayMonthAtTime)
      .orEmpty()
      .replaceFirstChar { char -> if (char.isLowerCase()) char.uppercase(Locale.ROOT) else char.toString() }
  }
}
