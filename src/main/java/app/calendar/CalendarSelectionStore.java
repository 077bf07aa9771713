/*
 * Interface for selected dates: lists them, resolves a CalendarSelection for a calendar, binds a
 * calendar, saves and restores them through a Bundle, and clears them.
 */
package app.calendar;

import app.ids.CalendarSelection;

import android.os.Bundle;

import java.util.List;

public interface CalendarSelectionStore {
    List getSelectedDates();

    CalendarSelection resolveSelection(ru.dornevia.calendar.a_2 calendar);

    void restoreSelection(Bundle bundle);

    void saveSelection(Bundle bundle);

    void bindCalendar(ru.dornevia.calendar.a_2 calendar);

    void clear();

}
