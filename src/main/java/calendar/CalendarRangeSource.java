/*
 * Declares a calendar contract over a_2 dates, with selection clearing and a visible-month setter.
 */
package calendar;

import java.util.List;

import ru.dornevia.calendar.a_2;

public interface CalendarRangeSource {
    void clearSelection();

    int getDaysBetween(a_2 fromDate);

    List getRange(a_2 fromDate, a_2 toDate);

    void setVisibleMonth(int month);
}
