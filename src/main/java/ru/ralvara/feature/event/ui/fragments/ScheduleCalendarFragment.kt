/*
 * Shows a calendar in which only the dates passed through navigation arguments can be picked, and
 * returns the picked date to the previous screen. On first creation the argument strings are
 * parsed and sent to the view model as a ReplaceDates wish. The view model answers with
 * DatesChanged side effects, collected while the view lives, which set the selectable dates and
 * the visible range. Styling and the click handler are applied in onActivityCreated, after the
 * view exists. A click posts a fragment result and navigates up.
 */
package ru.ralvara.feature.event.ui.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat as ContextColors
import databinding.FragmentScheduleCalendarBinding
import app.checkout2.toLocalDate
import app.event.ui2.EventUiInjector
import app.format.consumeFlow
import java.time.LocalDate
import javax.inject.Inject
import nav.args.ScheduleCalendarFragmentArgs
import ru.dornevia.calendar.CalendarDate
import ru.dornevia.calendar.CalendarView
import ru.ralvara.R
import app.ui2.collectInLifecycle
import app.ui2.resolveThemeAttribute as resolveThemeColor
import by.kirich1409.viewbindingdelegate.viewBinding
import viewmodels.ScheduleCalendarViewModel

class ScheduleCalendarFragment :
    BaseFragment(R.layout.fragment_schedule_calendar), BackHandler, LifecycleHost {

    /**
     * Binds to the already inflated layout, so it is usable only between view creation and
     * destruction.
     */
    private val binding by viewBinding { fragment -> FragmentScheduleCalendarBinding.bind(fragment.requireView()) }
    private val args by navArgs<ScheduleCalendarFragmentArgs>()

    /**
     * Created lazily through vmFactory, so it must not be read before injectDependencies has
     * filled the field.
     */
    override val viewModel: ScheduleCalendarViewModel by viewModels { vmFactory }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    var backHandled = false

    override fun injectDependencies() {
        EventUiInjector.holder.component.injectCalendar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle means first creation; on recreation the view model already holds its dates
        // and is not sent them again.
        if (savedInstanceState == null) {
            // Each argument must be ISO-8601 text such as yyyy-MM-dd, otherwise LocalDate.parse
            // throws.
            viewModel.stateChannel.trySend(
                ScheduleCalendarViewModel.Wish.ReplaceDates(
                    dates = args.dates.map { value -> LocalDate.parse(value) }
                )
            )
        }
    }

    private fun observeSideEffects() {
        val model = viewModel
        // Tied to viewLifecycleOwner so collection stops with the view and never touches a
        // destroyed binding.
        model.eventFlow.consumeFlow(model).collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun handleSideEffect(event: ScheduleCalendarViewModel.SideEffect) {
        when (event) {
            is ScheduleCalendarViewModel.SideEffect.DatesChanged -> binding.calendarView.apply {
                // Replaces the state-based filter from setupCalendar with one bound to this
                // event's list.
                dateSelectionFilter = { date -> isDateSelected(event, date) }

                // the range spans from the earliest to one step past the latest available date
                setupCalendar(
                    minDate = event.dates.minOrNull()!!,
                    maxDate = event.dates.maxOrNull()!!.plusDays(1),
                    selectionMode = CalendarView.SelectionMode.SINGLE,
                    showYearSelectionView = false,
                )
            }
        }
    }

    /**
     * The cast holds because this is only called from the DatesChanged branch.
     */
    private fun isDateSelected(event: ScheduleCalendarViewModel.SideEffect, date: CalendarDate)
            : Boolean = (event as ScheduleCalendarViewModel.SideEffect.DatesChanged).dates.contains(date)

    /**
     * Reads the view model state at each call, so the filter follows later state changes without
     * being reassigned.
     */
    private fun isStateDate(date: CalendarDate)
            : Boolean = viewModel.rawState.value.dates.contains(date)

    private fun onDateSelected(date: CalendarDate) {
        // The caller must listen on the "schedule_fragment" key and read a LocalDate from
        // "schedule_date".
        setFragmentResult("schedule_fragment", bundleOf("schedule_date" to date.toLocalDate()))
        findNavController().navigateUp()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            // Leaves without setting a result, unlike a date click.
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }

    /**
     * Colors come from theme attributes, so headers and month titles follow the active theme;
     * weekend headers use the error color.
     */
    private fun setupCalendar(): CalendarView = binding.calendarView.apply {
        drawGridOnSelectedDates = false
        gridColor = Color.TRANSPARENT
        daysBarTextColor = requireContext().resolveThemeColor(R.attr.colorOnSurface)
        daysBarWeekendTextColor = requireContext().resolveThemeColor(R.attr.colorError)
        daysBarBackgroundColor = requireContext().resolveThemeColor(R.attr.colorSurface)
        setDaysBarVisible(true)
        setMonthTextColor(requireContext().resolveThemeColor(R.attr.colorOnBackground))
        setMonthTextSize(R.dimen.text_size_medium)
        setMonthTextStyle(Typeface.BOLD)

        setDateCellBackgroundShapeForm(R.drawable.feature_event_ui_date_cell_background_shape)
        setDateCellTextColorRes(R.color.feature_event_ui_texts_date_cell_state)
        setDateCellBackgroundRes(
            ContextColors.getColorStateList(requireContext(), R.color.feature_event_ui_date_selector)!!
        )

        // Stays in effect until the first DatesChanged event replaces it.
        dateSelectionFilter = { date -> isStateDate(date) }
        onDateClickListener = { onDateSelected(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSideEffects()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupCalendar()
    }

    override fun onStart() {
        super.onStart()
        // Posting defers the setup until the toolbar's queued work has run; it repeats on every
        // start with the same icon and listener.
        binding.toolbar.post { setupToolbar() }
    }

    companion object
}
