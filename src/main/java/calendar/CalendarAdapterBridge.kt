/*
 * Satisfies the CalendarRangeSource contract by delegating visible-month, selection-clearing,
 * range and day-count calls to one CalendarAdapter. Any state or call-order rules therefore come
 * from that adapter.
 */
package calendar

import calendar.adapter.CalendarAdapter
import ru.dornevia.calendar.CalendarDate

/**
 * Реализация [CalendarRangeSource], которая передаёт все вызовы
 * адаптеру календаря [CalendarAdapter].
 */
class CalendarAdapterBridge(
    val calendarAdapter: CalendarAdapter,
) : CalendarRangeSource {

    override fun setVisibleMonth(month: Int) {
        calendarAdapter.setVisibleMonth(month)
    }

    override fun clearSelection() {
        calendarAdapter.clearSelection()
    }

    /**
     * The list comes straight from the adapter, unchanged.
     */
    override fun getRange(start: CalendarDate, end: CalendarDate): List<CalendarDate> =
        calendarAdapter.getRange(start, end)

    override fun getDaysBetween(date: CalendarDate): Int =
        calendarAdapter.getDaysBetween(date)
}
