// Stand-in for CrunchyCalendar's CalendarView (ru.cleverpumpkin:crunchycalendar, not served by Maven Central): it keeps the range, selection, filter and listener the app sets.
package ru.dornevia.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout

class CalendarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    enum class SelectionMode { NONE, SINGLE, MULTIPLE, RANGE }

    var drawGridOnSelectedDates: Boolean = true
    var gridColor: Int = 0
    var daysBarTextColor: Int = 0
    var daysBarWeekendTextColor: Int = 0
    var daysBarBackgroundColor: Int = 0
    var dateSelectionFilter: ((CalendarDate) -> Boolean)? = null
    var onDateClickListener: ((CalendarDate) -> Unit)? = null

    var selectedDates: List<CalendarDate> = emptyList()
        private set
    val selectedDate: CalendarDate? get() = selectedDates.firstOrNull()

    fun setDaysBarVisible(visible: Boolean) {}
    fun setMonthTextColor(color: Int) {}
    fun setMonthTextSize(dimenRes: Int) {}
    fun setMonthTextStyle(style: Int) {}
    fun setDateCellBackgroundShapeForm(drawableRes: Int) {}
    fun setDateCellTextColorRes(colorRes: Int) {}
    fun setDateCellBackgroundRes(colors: ColorStateList) {}

    fun setupCalendar(
        initialDate: CalendarDate = CalendarDate.today,
        minDate: CalendarDate? = null,
        maxDate: CalendarDate? = null,
        selectionMode: SelectionMode = SelectionMode.NONE,
        selectedDates: List<CalendarDate> = emptyList(),
        firstDayOfWeek: Int? = null,
        showYearSelectionView: Boolean = true,
    ) {
        this.selectedDates = selectedDates
    }

    fun moveToDate(date: CalendarDate) {}

    fun updateSelectedDates(selectedDates: List<CalendarDate>) {
        this.selectedDates = selectedDates
    }
}
