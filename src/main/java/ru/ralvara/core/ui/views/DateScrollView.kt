/*
 * A vertical view holding a RecyclerView of day items that starts today and covers three calendar
 * years, with month headers drawn by an item decoration. Tapping a day goes through the adapter
 * delegate to onDateClicked and then to the listener given to setOnItemClickListener. The layout
 * must be inflated before the binding is used, which is why the two init blocks and the binding
 * declaration appear in this order.
 */
package ru.ralvara.core.ui.views

import ui.ixberia.adapter.createDelegate
import diff.ItemDiffCallback
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ui.decor.MonthHeaderDecoration
import db.AdapterBuilder
import db.DelegateAdapter
import app.feed.items.DateItem
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewDateScrollBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy

class DateScrollView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Created on first access, which happens in the second init block. LazyThreadSafetyMode.NONE
     * assumes it is only ever accessed from the UI thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    /**
     * This must be set before any date can be tapped, or the invoke in onDateClicked throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClick: ((LocalDate) -> Unit)
    init {
        inflate(context, R.layout.view_date_scroll, this)
    }

    private val binding: ViewDateScrollBinding by if (isInEditMode) {
        EagerViewBinding(ViewDateScrollBinding.bind(this))
    } else {
        ViewBindingLazy { viewGroup: ViewGroup -> ViewDateScrollBinding.bind(viewGroup) }
    }

    init {
        orientation = VERTICAL

        binding.dates.adapter = adapter

        binding.dates.addItemDecoration(
            MonthHeaderDecoration(context)
        )

        fillDates()
    }

    private fun createAdapter() = DelegateAdapter(
        ItemDiffCallback,
        AdapterBuilder().apply {
            add(
                DateItem.VIEW_TYPE,
                createDelegate { onDateClicked(it) }
            )
        }
    )

    fun daysInYear(time: LocalDate): Int {
        return if (time.isLeapYear) {
            366
        } else {
            365
        }
    }

    /**
     * Calling this again rebuilds the whole list from today's date and replaces the adapter's
     * items.
     */
    fun fillDates() {
        val dates = mutableListOf<Any>()
        val russianLocale = Locale("ru")

        var currentDate = LocalDate.now()
        val nextYear = currentDate.plusYears(1)
        val nextNextYear = nextYear.plusYears(1)

        // The loop runs daysTillNextNextYear times, which is the sum of the lengths of the current
        // year and the next two years. For example, 365 + 366 + 365 = 1096 items, starting from
        // today.
        val daysTillCurrDayOfYear = daysInYear(currentDate)
        val daysTillNextYear = daysTillCurrDayOfYear + daysInYear(nextYear)
        val daysTillNextNextYear = daysTillNextYear + daysInYear(nextNextYear)

        val fillDayInYearUntil = daysTillNextNextYear + currentDate.dayOfYear

        // The loop index is only a counter. Each pass advances currentDate by one day.
        for (it in currentDate.dayOfYear until fillDayInYearUntil) {
            // ISO day-of-week values 6 and 7 are Saturday and Sunday.
            val isWeekend =
                currentDate.dayOfWeek.value == 6 || currentDate.dayOfWeek.value == 7
            // The short weekday name is localised to Russian and uppercased in that locale.
            val dayOfWeek =
                currentDate.dayOfWeek.getDisplayName(TextStyle.SHORT, russianLocale)
                    .uppercase(russianLocale)
            val dayOfMonth = currentDate.dayOfMonth.toString()
            dates.add(
                DateItem(
                    currentDate,
                    dayOfWeek, dayOfMonth, isWeekend
                )
            )
            currentDate = currentDate.plusDays(1)
        }

        adapter.setItems(dates)
    }

    val datesRV: RecyclerView
        get() = binding.dates

    /**
     * Replaces any earlier listener. Only one callback is kept at a time.
     */
    fun setOnItemClickListener(onClick: ((LocalDate) -> Unit)) {
        this.onItemClick = onClick
    }

    private fun onDateClicked(date: LocalDate)  {
        onItemClick.invoke(date)
    }
}
