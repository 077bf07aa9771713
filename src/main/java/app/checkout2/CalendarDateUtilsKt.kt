/*
 * Converts between CalendarDate and java.time.LocalDate, and formats a CalendarDate as
 * day-and-month text.
 */
package app.checkout2

import app.format.DateTimeFormats
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import ru.dornevia.calendar.CalendarDate

/**
 * The day is padded to two digits, so the 5th prints as "05", followed by the full month name.
 */
internal fun CalendarDate.formatDayMonth(): String {
    val format = SimpleDateFormat("dd MMMM", DateTimeFormats.russianLocale)
    return format.format(date)
}

internal fun CalendarDate.toLocalDate(): LocalDate {
    val calendar = this
    // Adds 1 because month is treated as zero-based here, so month 0 becomes January.
    return LocalDate.of(calendar.year, calendar.month + 1, calendar.dayOfMonth)
}

internal fun LocalDate.toCalendarDate(): CalendarDate {
    // Uses midnight in the device's default time zone.
    val javaDate = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
    return CalendarDate(javaDate)
}
