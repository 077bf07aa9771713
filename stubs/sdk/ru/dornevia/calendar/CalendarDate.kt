// Stand-in for CrunchyCalendar's CalendarDate (ru.cleverpumpkin:crunchycalendar, not served by Maven Central), under the package the app imports.
package ru.dornevia.calendar

import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
class CalendarDate(val date: Date) : Parcelable, Comparable<CalendarDate> {
    private val calendar: Calendar get() = Calendar.getInstance().apply { time = date }
    val year: Int get() = calendar.get(Calendar.YEAR)
    val month: Int get() = calendar.get(Calendar.MONTH)
    val dayOfMonth: Int get() = calendar.get(Calendar.DAY_OF_MONTH)

    override fun compareTo(other: CalendarDate): Int =
        compareValuesBy(this, other, { it.year }, { it.month }, { it.dayOfMonth })

    fun plusDays(days: Int): CalendarDate = CalendarDate(calendar.apply { add(Calendar.DAY_OF_MONTH, days) }.time)

    override fun equals(other: Any?): Boolean = other is CalendarDate && compareTo(other) == 0
    override fun hashCode(): Int = (year * 12 + month) * 31 + dayOfMonth

    companion object {
        val today: CalendarDate get() = CalendarDate(Date())
    }
}
