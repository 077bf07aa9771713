/*
 * Per-day queries on a calendar day value: its CalendarSelection, its holiday, weekend, today and
 * selected flags, and its events as a raw List.
 */
package app.calendar2;

import app.ids.CalendarSelection;

import java.util.List;

public interface DayFilter {
    CalendarSelection resolveDay(ru.dornevia.calendar.a_2 day);
    boolean isHoliday(ru.dornevia.calendar.a_2 day);
    boolean isWeekend(ru.dornevia.calendar.a_2 day);
    List getEvents(ru.dornevia.calendar.a_2 day);
    boolean isToday(ru.dornevia.calendar.a_2 day);
    boolean isSelected(ru.dornevia.calendar.a_2 day);
}
