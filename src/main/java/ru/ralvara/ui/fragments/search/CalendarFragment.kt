/*
 * Lets the user pick a date range on a calendar and returns it as a fragment result to the caller
 * named by args.from. setupCalendar takes each end of the starting range from saved state when it
 * exists, otherwise from the navigation argument, otherwise the current time. onSaveInstanceState
 * and sendSelectedDates both turn the calendar's selection into a from and to date in the same
 * way. The action button sends the result and then navigates up. The options menu clears the
 * selection, and onResume and onPause set and restore the status bar color in night mode.
 */
package ru.ralvara.ui.fragments.search

import ui.binding.CalendarBinding as FragmentDateSelectBinding
import app.nav.args3.CalendarFragmentArgs
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import androidx.core.content.ContextCompat
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Calendar
import java.util.Date
import java.time.ZoneId
import app.ui2.isNightMode
import app.ui2.resetStatusBar
import app.ui2.resolveThemeAttribute as resolveThemeColor
import ru.dornevia.calendar.CalendarDate
import ru.dornevia.calendar.CalendarView
import ru.ralvara.R
import ru.ralvara.core.domain.search.FilterDatesDTO
import app.format.DateTimeFormats

class CalendarFragment : BaseFragment(R.layout.fragment_date_select), BackHandler {

    override var viewModel: BaseViewModel<*, *, *>? = null
    var wasRestored: Boolean = false
    val isNavigable: Boolean = true

    companion object

    val binding by viewBinding { fragment: Fragment ->
        FragmentDateSelectBinding.bind(fragment.requireView())
    }

    /**
     * args gives an optional date whose fromDate and toDate seed the range, plus `from`, which is
     * used as the request key of the fragment result.
     */
    val args by navArgs<CalendarFragmentArgs>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        setHasOptionsMenu(true)

        bindClickListeners()

        setupCalendar(savedInstanceState)
    }

    override fun onInitialize() {
    }

    private fun bindClickListeners() {
        binding
            .actionButton
            .setOnClickListener {
                // The result is set before navigateUp, so it is already stored under args.from
                // when the previous destination returns.
                sendSelectedDates()

                findNavController().navigateUp()
            }
    }

    fun setupCalendar(
        savedInstanceState: Bundle?
    ) {
        val calendar = Calendar.getInstance()

        val initialDate = CalendarDate(calendar.time)

        // Saved state wins over the arguments, so a recreated fragment keeps the user's current
        // selection. A missing key or a null value gives Date(), so a selection that was cleared
        // before saving comes back as the current time.
        val firstDate = if (savedInstanceState != null) {
            val date = (savedInstanceState.getSerializable("from_date") as? Date)
                ?: Date()

            CalendarDate(date)
        } else {
            // Each stage is null-safe: a missing date or fromDate falls through to the current
            // time. A present date becomes midnight of that day in the device's time zone.
            val firstDateRemote = args.date?.fromDate?.atStartOfDay()?.atZone(ZoneId.systemDefault())?.toInstant()
            if (firstDateRemote != null) {
                CalendarDate(Date.from(firstDateRemote))
            } else {
                CalendarDate(calendar.time)
            }
        }

        // This follows the same rules as firstDate but reads "to_date" and toDate. If both ends
        // fall back to now, the selected range is that single day.
        val lastDate = if (savedInstanceState != null) {
            val date = (savedInstanceState.getSerializable("to_date") as? Date)
                ?: Date()

            CalendarDate(date)
        } else {
            val lastDateRemote = args.date?.toDate?.atStartOfDay()?.atZone(ZoneId.systemDefault())?.toInstant()
            if (lastDateRemote != null) {
                CalendarDate(Date.from(lastDateRemote))
            } else {
                CalendarDate(calendar.time)
            }
        }

        binding
            .calendarView
            .apply {
                drawGridOnSelectedDates = false

                gridColor = Color.TRANSPARENT

                daysBarTextColor = requireContext().resolveThemeColor(R.attr.colorText2)

                daysBarWeekendTextColor = requireContext().resolveThemeColor(R.attr.tonal5)

                daysBarBackgroundColor = requireContext().resolveThemeColor(android.R.attr.background)

                setDaysBarVisible(
                    true
                )

                setMonthTextColor(
                    requireContext().resolveThemeColor(
                        R.attr.colorText
                    )
                )

                setMonthTextSize(
                    R.dimen.calendar_month_text_size
                )

                setMonthTextStyle(
                    Typeface.BOLD
                )

                setDateCellBackgroundShapeForm(
                    R.drawable.shape_circle
                )

                setDateCellTextColorRes(
                    R.color.state_date_text
                )

                setDateCellBackgroundRes(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.state_date_cell_background
                    )!!
                )

                // minDate and initialDate are both the current time. RANGE mode receives the two
                // ends as selectedDates, and weeks start on Monday.
                setupCalendar(
                    initialDate = initialDate,

                    minDate = CalendarDate(calendar.time),

                    selectionMode = CalendarView.SelectionMode.RANGE,

                    selectedDates = listOf(firstDate, lastDate),

                    firstDayOfWeek = Calendar.MONDAY,

                    showYearSelectionView = false
                )

                // The calendar scrolls to the start of the selected range, not to the current day.
                moveToDate(
                    firstDate
                )

                visibility = View.VISIBLE
            }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(
            menu,
            inflater
        )

        inflater.inflate(
            R.menu.clean_dates_menu,
            menu
        )
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        when (item.itemId) {
            // An empty list clears the selection. After that, sendSelectedDates sends a null date
            // and onSaveInstanceState stores nulls.
            R.id.item_clean_dates -> {
                binding
                    .calendarView
                    .updateSelectedDates(
                        listOf()
                    )
            }
        }

        // true is returned for every item, including ids this when does not handle.
        return true
    }

    override fun onSaveInstanceState(
        outState: Bundle
    ) {
        super.onSaveInstanceState(outState)

        val selectedDates = binding
            .calendarView
            .selectedDates

        // The first selected date is the start. For example, with three dates selected, from is
        // the first and to is the last.
        val fromDate = if (selectedDates.isEmpty()) {
            null
        } else {
            selectedDates
                .first()
                .date
        }

        val toDate = if (selectedDates.isEmpty()) {
            null
        } else {
            // With one selected date, that date is both ends, so from equals to.
            if (selectedDates.size == 1) {
                fromDate
            } else {
                selectedDates
                    .last()
                    .date
            }
        }

        // These keys must match the ones setupCalendar reads back.
        outState.putSerializable(
            "from_date",
            fromDate
        )
        outState.putSerializable(
            "to_date",
            toDate
        )
    }

    fun sendSelectedDates() {
        val selectedDates = binding
            .calendarView
            .selectedDates

        // This derives from and to the same way onSaveInstanceState does.
        val fromDate = if (selectedDates.isEmpty()) {
            null
        } else {
            selectedDates
                .first()
                .date
        }

        val toDate = if (selectedDates.isEmpty()) {
            null
        } else {
            if (selectedDates.size == 1) {
                fromDate
            } else {
                selectedDates
                    .last()
                    .date
            }
        }

        // A FilterDatesDTO is sent only when both ends exist. It holds two strings formatted with
        // DateTimeFormats.isoDate in the device's time zone. Otherwise a null "date" is still sent
        // under args.from.
        if (fromDate != null && toDate != null) {
            val formattedFromDate = DateTimeFormats.isoDate.format(fromDate.toInstant().atZone(ZoneId.systemDefault()))
            val formattedToDate = DateTimeFormats.isoDate.format(toDate.toInstant().atZone(ZoneId.systemDefault()))

            setFragmentResult(
                args.from,
                bundleOf(
                    "date" to FilterDatesDTO(
                        formattedFromDate,
                        formattedToDate
                    )
                )
            )
        } else {
            setFragmentResult(
                args.from,
                bundleOf(
                    "date" to null
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // The status bar gets the theme background color only in night mode. In day mode it is
        // left unchanged.
        if (isNightMode(requireActivity())) {
            setStatusBarColor(
                requireContext().resolveThemeColor(
                    R.attr.background
                )
            )
        }
    }

    override fun onPause() {
        // This undoes the color set in onResume. It runs before super.onPause.
        requireActivity().resetStatusBar()

        super.onPause()
    }
}
