/*
 * Shows the dates of one venue in a calendar and, below it, a list of that venue's events for the
 * chosen date. The fragment sends Wish messages to the view model through its wishes channel, and
 * gets results back from a state flow and a separate side-effect flow. onCreate asks once for the
 * venue's dates, and onViewCreated starts collecting and sends Refresh. onActivityCreated styles
 * the calendar and attaches the list adapter. A ShowDates effect limits the calendar to the
 * delivered dates, and tapping another date requests its events, which renderState draws together
 * with the progress and error views.
 */
package ru.ralvara.ui.fragments.event

import analytics.Analytics
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ui.base.BaseFragment
import ui.base.ScreenConfig as Screen
import base.ScreenSettings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.ui.delegates.createErrorItemDelegate
import app.ui.delegates.createDelegate as createEventDelegate
import app.ui.delegates.createLabelItemDelegate
import app.di.UiComponent
import app.ui.dialog.ConfirmationDialog
import diff.ItemDiffCallback
import analytics2.ECommerceEventFactory
import app.ui2.collectInLifecycle as collectWithLifecycle
import app.ui2.navigate
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.ui2.showDescriptionDialog
import features.FeatureFlags
import app.format.consumeFlow as boundTo
import app.checkout2.formatDayMonth
import app.feed.items.ErrorItem3 as ErrorItem
import app.feed.items.EventItem
import app.feed.items.SpacerItem
import javax.inject.Inject
import app.navargs.VenueCalendarFragmentArgs
import ru.dornevia.calendar.CalendarDate
import ru.dornevia.calendar.CalendarView
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.databinding.FragmentVenueCalendarBinding
import checkout.VenueEventsViewModel as VenueCalendarViewModel
import app.analytics4.AuthAnalytics

class VenueCalendarFragment : BaseFragment(R.layout.fragment_venue_calendar), ScreenSettings, Screen {

    private val args: VenueCalendarFragmentArgs by navArgs()
    private val binding: FragmentVenueCalendarBinding by viewBinding(FragmentVenueCalendarBinding::bind)
    /**
     * Built on first use, by setupAdapter or renderState, whichever runs first; NONE skips
     * locking, so it must only be touched from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    /**
     * The factory lambda reads vmFactory when viewModel is first accessed, so injection in
     * onInitialize must already have happened by then; onCreate touches viewModel.
     */
    override val viewModel: VenueCalendarViewModel by viewModels { vmFactory }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    override val scrollable = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        // Sent every time the view is created, unlike LoadDates in onCreate; trySend ignores its
        // result, so a wish the channel refuses is simply dropped.
        viewModel.wishes.trySend(VenueCalendarViewModel.Wish.Refresh)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The returned CalendarView is not used here; this only applies styling and listeners, and
        // a later ShowDates effect sets the range and selection.
        setupCalendar(savedInstanceState)
        setupAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh creation, so the dates are not requested again when the
        // fragment is recreated from saved state.
        if (savedInstanceState == null) {
            viewModel.wishes.trySend(VenueCalendarViewModel.Wish.LoadDates(args.venueId))
        }
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectVenueCalendarFragment(this)
    }

    private fun setupCalendar(savedInstanceState: Bundle?): CalendarView {
        return with(binding.calendarView) {
            drawGridOnSelectedDates = false
            gridColor = Color.TRANSPARENT
            daysBarTextColor = requireContext().resolveThemeColor(R.attr.calendarDaysBarText)
            daysBarWeekendTextColor = requireContext().resolveThemeColor(R.attr.calendarDaysBarWeekendText)
            daysBarBackgroundColor = requireContext().resolveThemeColor(R.attr.calendarDaysBarBackground)
            setDaysBarVisible(true)
            setMonthTextColor(requireContext().resolveThemeColor(R.attr.calendarMonthText))
            setMonthTextSize(R.dimen.text_title_font_size)
            setMonthTextStyle(Typeface.BOLD)
            setDateCellBackgroundShapeForm(R.drawable.bg_calendar_date_cell)
            setDateCellTextColorRes(R.color.white)
            setDateCellBackgroundRes(
                ContextCompat.getColorStateList(requireContext(), R.color.black_more)!!
            )
            // This first filter checks the current state's dates; handleSideEffect replaces it
            // once ShowDates arrives.
            dateSelectionFilter = { isDateSelectable(it) }
            // Inside with, this is the calendar view itself, so the click handler can read its
            // selectedDate.
            onDateClickListener = { onCalendarDateClick(this, it) }
            this
        }
    }

    private fun isDateSelectable(date: CalendarDate): Boolean {
        val dates = viewModel.state.value.dates
        return dates.contains(date)
    }

    private fun onCalendarDateClick(calendarView: CalendarView, date: CalendarDate) {
        // Taps are ignored when the calendar has no selection or the date equals the one already
        // loaded, for example state on the 12th and a tap on the 12th sends nothing.
        if (calendarView.selectedDate == null ||
            viewModel.state.value.selectedDate == date
        ) {
            return
        }
        viewModel.wishes.trySend(VenueCalendarViewModel.Wish.LoadEvents(args.venueId, date))
    }

    private fun observeState() {
        // Both flows are collected against viewLifecycleOwner, so collection follows the view's
        // lifecycle rather than the fragment's.
        viewModel.state.boundTo(viewModel).collectWithLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.sideEffects.boundTo(viewModel).collectWithLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun handleSideEffect(event: VenueCalendarViewModel.Effect) {
        when (event) {
            is VenueCalendarViewModel.Effect.ShowDates -> {
                // Only the dates delivered by the view model can be picked
                binding.calendarView.dateSelectionFilter = { calendar ->
                    event.dates.contains(calendar)
                }
                // first() and the !! calls throw on an empty list, so ShowDates must carry at
                // least one date. The first element is preselected and need not be the minimum:
                // for dates [5, 3, 9], 5 is selected and the range is 3 to 9.
                val dates = event.dates
                binding.calendarView.setupCalendar(
                    selectedDates = listOf(dates.first()),
                    minDate = dates.minOrNull()!!,
                    maxDate = dates.maxOrNull()!!,
                    selectionMode = CalendarView.SelectionMode.SINGLE,
                    showYearSelectionView = false
                )
            }

            is VenueCalendarViewModel.Effect.Dismiss -> {
                // Shown in childFragmentManager; the dialog calls onSelectionConfirmed through its
                // callback.
                ConfirmationDialog.show(
                    titleRes = R.string.modify_date_selection_title,
                    descriptionTextRes = R.string.modify_date_selection_end_hint,
                    manager = childFragmentManager,
                    owner = viewLifecycleOwner,
                    rightButtonTextRes = R.string.events,
                    leftButtonTextRes = R.string.modify_date_selection_cancel,
                    callback = ::onSelectionConfirmed
                )
            }
        }
    }

    private fun onSelectionConfirmed() {
        // The analytics event is sent before navigating, so it is recorded even if navigation
        // leaves this screen.
        analytics.trackEvent(AuthAnalytics.INSTANCE.authorizationFavoritesEvents())
        navigate(OpenEventNavigation.openDefault())
    }

    private fun openEventDetails(event: EventDTO) {
        event.trackEventView()
        // The flag is read on each tap, so a change takes effect on the next event opened; both
        // branches pass the same slug, id, type and "venue" origin.
        val eventType = if (FeatureFlags.get().isNewEventPageEnabled) {
            OpenEventNavigation.openNewEvent(
                slug = event.slug,
                openFrom = "venue",
                eventId = event.id,
                type = event.type,
            )
        } else {
            OpenEventNavigation.openEvent(
                slug = event.slug,
                eventId = event.id,
                type = event.type,
                openFrom = "venue",
            )
        }
        navigate(eventType)
    }

    private fun createAdapter(): AsyncListDifferDelegationAdapter<Any> {
        // Items are a List<Any>; each delegate claims its own item type, and AsyncListDiffer
        // compares old and new lists with ItemDiffCallback off the main thread.
        val delegatesManager = AdapterDelegatesManager<List<Any>>()
        delegatesManager.addDelegate(EventItem.VIEW_TYPE, createEventDelegate(::openEventDetails, ::selectEvent, ::openSearchQuery))
        delegatesManager.addDelegate(SpacerItem.viewType, createLabelItemDelegate())
        // The retry row reloads events for the current date, not the venue's dates.
        delegatesManager.addDelegate(ErrorItem.VIEW_TYPE, createErrorItemDelegate { onSelectDateCurrent() })
        return AsyncListDifferDelegationAdapter(ItemDiffCallback, delegatesManager)
    }

    private fun openSearchQuery(query: String) {
        showDescriptionDialog(this, query)
    }

    private fun setupAdapter() {
        binding.recyclerView.adapter = adapter
    }

    private fun selectEvent(event: EventDTO) {
        viewModel.wishes.trySend(VenueCalendarViewModel.Wish.ToggleFavorite(event))
    }

    private fun renderState(state: VenueCalendarViewModel.State) {
        // Loading wins over error, and error wins over content, so only one of the three views is
        // visible at a time.
        if (state.loading) {
            binding.progressView.visibility = View.VISIBLE
            binding.contentGroup.visibility = View.GONE
            binding.errorView.visibility = View.GONE
            return
        }

        if (state.error != null) {
            binding.errorView.visibility = View.VISIBLE
            binding.progressView.visibility = View.GONE
            binding.contentGroup.visibility = View.GONE
            binding.errorView.setError(
                state.error,
                ::onRetry
            )
            return
        }
        // Assigning items starts an asynchronous diff, so the list can update slightly after the
        // title and visibility changes below.
        adapter.items = state.events
        binding.contentGroup.visibility = View.VISIBLE
        binding.titleText.text = state.selectedDate.formatDayMonth()
        binding.progressView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }

    private fun onRetry() {
        // Retrying from the full-screen error reloads the dates, while the error row in the list
        // reloads only the events.
        viewModel.wishes.trySend(VenueCalendarViewModel.Wish.LoadDates(args.venueId))
    }

    private fun onSelectDateCurrent() {
        // The calendar's on-screen selection is preferred; the state's date is used only when the
        // calendar has none.
        val date = binding.calendarView.selectedDate ?: viewModel.state.value.selectedDate
        viewModel.wishes.trySend(VenueCalendarViewModel.Wish.LoadEvents(args.venueId, date))
    }

    private fun EventDTO.trackEventView() {
        // A selectItem e-commerce event is tracked for this event before openEventDetails
        // navigates.
        analytics.trackEcommerce(ECommerceEventFactory.selectItem(this))
    }
}
