// Stand-in for CrunchyCalendar's CalendarView (ru.cleverpumpkin:crunchycalendar, not served by Maven Central): a small month
// view. A header with the month and buttons to the previous and next month, the days bar, and the month's days in a grid of
// seven columns; days outside minDate..maxDate or refused by dateSelectionFilter are disabled, the selected days are marked
// (a cell is "selected" for the colours the app sets), and a tap on a day selects it (SINGLE: that day; RANGE: a start,
// then an end) and calls onDateClickListener.
package ru.dornevia.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    enum class SelectionMode { NONE, SINGLE, MULTIPLE, RANGE }

    var drawGridOnSelectedDates: Boolean = true
    var gridColor: Int = 0
    var daysBarTextColor: Int = 0
        set(value) { field = value; render() }
    var daysBarWeekendTextColor: Int = 0
        set(value) { field = value; render() }
    var daysBarBackgroundColor: Int = 0
        set(value) { field = value; render() }
    var dateSelectionFilter: ((CalendarDate) -> Boolean)? = null
        set(value) { field = value; render() }
    var onDateClickListener: ((CalendarDate) -> Unit)? = null

    var selectedDates: List<CalendarDate> = emptyList()
        private set
    val selectedDate: CalendarDate? get() = selectedDates.firstOrNull()

    private var minDate: CalendarDate? = null
    private var maxDate: CalendarDate? = null
    private var selectionMode = SelectionMode.NONE
    private var firstDayOfWeek = Calendar.getInstance().firstDayOfWeek
    /** The first day of the month on show. */
    private var month: Calendar = monthOf(CalendarDate.today)
    private var daysBarVisible = true
    private var monthTextColor: Int? = null
    private var monthTextSize: Float? = null
    private var monthTextStyle = 0
    private var cellShape = 0
    private var cellTextColors: ColorStateList? = null
    private var cellBackground: ColorStateList? = null

    init {
        orientation = VERTICAL
        render()
    }

    fun setDaysBarVisible(visible: Boolean) { daysBarVisible = visible; render() }
    fun setMonthTextColor(color: Int) { monthTextColor = color; render() }
    fun setMonthTextSize(dimenRes: Int) { monthTextSize = resources.getDimension(dimenRes); render() }
    fun setMonthTextStyle(style: Int) { monthTextStyle = style; render() }
    fun setDateCellBackgroundShapeForm(drawableRes: Int) { cellShape = drawableRes; render() }
    fun setDateCellTextColorRes(colorRes: Int) { cellTextColors = ContextCompat.getColorStateList(context, colorRes); render() }
    fun setDateCellBackgroundRes(colors: ColorStateList) { cellBackground = colors; render() }

    fun setupCalendar(
        initialDate: CalendarDate = CalendarDate.today,
        minDate: CalendarDate? = null,
        maxDate: CalendarDate? = null,
        selectionMode: SelectionMode = SelectionMode.NONE,
        selectedDates: List<CalendarDate> = emptyList(),
        firstDayOfWeek: Int? = null,
        showYearSelectionView: Boolean = true,
    ) {
        this.minDate = minDate
        this.maxDate = maxDate
        this.selectionMode = selectionMode
        this.selectedDates = selectedDates
        firstDayOfWeek?.let { this.firstDayOfWeek = it }
        month = monthOf(if (minDate != null && initialDate < minDate) minDate else initialDate)
        render()
    }

    fun moveToDate(date: CalendarDate) {
        month = monthOf(date)
        render()
    }

    fun updateSelectedDates(selectedDates: List<CalendarDate>) {
        this.selectedDates = selectedDates
        render()
    }

    private fun monthOf(date: CalendarDate): Calendar =
        Calendar.getInstance().apply { clear(); set(date.year, date.month, 1) }

    private fun isSelectable(date: CalendarDate): Boolean =
        minDate.let { it == null || date >= it } && maxDate.let { it == null || date <= it } &&
            dateSelectionFilter?.invoke(date) != false

    private fun isSelected(date: CalendarDate): Boolean = when {
        selectionMode == SelectionMode.RANGE && selectedDates.size > 1 -> date >= selectedDates.first() && date <= selectedDates.last()
        else -> date in selectedDates
    }

    private fun onDayTapped(date: CalendarDate) {
        selectedDates = when (selectionMode) {
            SelectionMode.NONE -> selectedDates
            SelectionMode.RANGE ->
                if (selectedDates.size != 1 || date < selectedDates.first()) listOf(date) else listOf(selectedDates.first(), date)
            else -> listOf(date)
        }
        render()
        onDateClickListener?.invoke(date)
    }

    private fun render() {
        removeAllViews()
        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        header.addView(monthButton("‹", -1))
        header.addView(TextView(context).apply {
            text = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.time)
            gravity = Gravity.CENTER
            setTypeface(typeface, monthTextStyle)
            monthTextColor?.let { setTextColor(it) }
            monthTextSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(monthButton("›", 1))
        addView(header)

        if (daysBarVisible) addView(row().apply {
            setBackgroundColor(daysBarBackgroundColor)
            val names = DateFormatSymbols.getInstance().shortWeekdays
            for (i in 0 until 7) {
                val day = (firstDayOfWeek - 1 + i) % 7 + 1
                addView(cell(names[day]).apply {
                    if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) setTextColor(daysBarWeekendTextColor)
                    else setTextColor(daysBarTextColor)
                })
            }
        })

        val day = month.clone() as Calendar
        val lead = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7
        var week = row()
        repeat(lead) { week.addView(cell("")) }
        while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
            val date = CalendarDate(day.time)
            week.addView(cell(date.dayOfMonth.toString()).apply {
                isEnabled = isSelectable(date)
                isSelected = isSelected(date)
                if (cellShape != 0) setBackgroundResource(cellShape)
                backgroundTintList = cellBackground
                cellTextColors?.let { setTextColor(it) }
                setOnClickListener { onDayTapped(date) }
            })
            if (week.childCount == 7) { addView(week); week = row() }
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        if (week.childCount > 0) {
            while (week.childCount < 7) week.addView(cell(""))
            addView(week)
        }
    }

    private fun monthButton(label: String, step: Int) = cell(label).apply {
        layoutParams = LayoutParams(dp(48), dp(48))
        setOnClickListener { month.add(Calendar.MONTH, step); render() }
    }

    private fun row() = LinearLayout(context)

    private fun cell(label: String) = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(0, dp(40), 1f)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
