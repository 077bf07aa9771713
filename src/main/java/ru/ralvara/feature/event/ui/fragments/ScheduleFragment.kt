/*
 * Hosts the Compose schedule screen and turns its navigation actions into calls on the navigation
 * controller. Its dependencies are injected in onBeforeAttach, and the screen's store is built by
 * the inner factory from the shared event details and the filter argument. The sector and scheme
 * actions first write the chosen event into the ProfileDetailsViewModel kept on the
 * newEventFragment graph entry, then navigate. Result listeners set in onViewCreated either reopen
 * the sectors screen or pass a picked date to the store.
 */
package ru.ralvara.feature.event.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import nav.args.ScheduleFragmentArgs
import checkout.ProfileDetailsViewModel
import ui.compose.base.BaseComposeFragment
import app.event.ui2.EventUiInjector
import app.events.EventIxbeRiaStore
import ext.getSerializableCompat
import app.format.lazyNone
import app.di.CartStoreFactoryHolder
import ui.base.sendState
import app.ui2.navigate
import ru.ralvara.feature.event.R
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import app.schedule.ScheduleScreen
import java.time.LocalDate
import javax.inject.Inject

class ScheduleFragment : BaseComposeFragment() {

    override fun isEnabled(): Boolean = false

    /**
     * Navigation arguments: openFrom is passed on to the sectors screen, and filter seeds the
     * store.
     */
    val scheduleVm: ScheduleFragmentArgs by navArgs()

    /**
     * Set by injectSchedule in onBeforeAttach, as is viewModelProvider, so neither may be read
     * before that call.
     */
    @Inject
    lateinit var storageVmFactory: ViewModelProvider.Factory

    /**
     * Uses this fragment as owner, so the factory runs only when no EventIxbeRiaStore is held yet;
     * otherwise the kept instance is returned.
     */
    val screenVm by lazyNone {
        ViewModelProvider(this, ScheduleViewModelFactory()).get(EventIxbeRiaStore::class.java)
    }

    // Shared with the event page below, scoped to its back stack entry
    private val eventVm: ProfileDetailsViewModel by navGraphViewModels(R.id.newEventFragment) { storageVmFactory }

    @Inject
    lateinit var viewModelProvider: CartStoreFactoryHolder<EventIxbeRiaStore.Factory>

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation; setting a listener for the same request key replaces the
        // earlier one.
        registerResultListeners()
    }

    override fun onBeforeAttach() {
        EventUiInjector.holder.component.injectSchedule(this)
    }

    @Composable
    override fun ScreenContent() {
        ScheduleScreen(
            screenVm,
            this::onNavAction,
        )
    }

    //region Navigation
    sealed interface NavAction {
        data class OpenScheme(val event: EventIxbeRiaBucketEventDTO) : NavAction
        data class OpenSectors(val event: EventIxbeRiaBucketEventDTO) : NavAction
        data class OpenCalendar(val dates: List<LocalDate>) : NavAction
        data object GoBack : NavAction
    }

    fun onNavAction(action: NavAction) {
        when (action) {
            is NavAction.OpenCalendar -> {
                // LocalDate.toString gives ISO-8601 text (yyyy-MM-dd), since the directions carry
                // dates as a String array; an empty list gives an empty array.
                val directions = ScheduleFragmentDirections
                    .openCalendar(dates = action.dates.map { it.toString() }.toTypedArray())
                navigate(directions)
            }

            is NavAction.OpenSectors -> {
                // The details must be updated before navigating. The sectors screen shares eventVm
                // through the event page's entry and reads the chosen event's id and dates from it.
                eventVm.details = eventVm.details.copy(
                    id = action.event.id,
                    date = action.event.eventDates
                )
                navigate(
                    ScheduleFragmentDirections
                        .openSectors(
                            graphId = R.id.newEventFragment,
                            openFrom = scheduleVm.openFrom
                        )
                )
            }

            is NavAction.OpenScheme -> {
                // The same write as in the sectors branch, so the shared details hold the chosen
                // event's id and dates before the scheme screen opens.
                eventVm.details = eventVm.details.copy(
                    id = action.event.id,
                    date = action.event.eventDates
                )
                navigate(ScheduleFragmentDirections.openScheme(graphId = R.id.newEventFragment))
            }

            NavAction.GoBack -> findNavController()
                .popBackStack()
        }
    }

    private fun registerResultListeners() {
        // If result_key is true, this opens sectors with the same arguments as the OpenSectors
        // action; that screen reads whatever details eventVm already holds.
        setFragmentResultListener("switch_to_old_flow") { _: String, result: Bundle ->
            if (result.getBoolean("result_key")) {
                val directions = ScheduleFragmentDirections
                    .openSectors(
                        graphId = R.id.newEventFragment,
                        openFrom = scheduleVm.openFrom
                    )
                navigate(directions)
            }
        }

        setFragmentResultListener("schedule_fragment") { _: String, result: Bundle ->
            val date = result.getSerializableCompat("schedule_date", LocalDate::class.java)
            if (date != null) {
                screenVm.sendState(EventIxbeRiaStore.Wish.SelectDate(date))
            }
        }
    }
    // endregion

    private inner class ScheduleViewModelFactory : ViewModelProvider.NewInstanceFactory() {
        /**
         * Reads eventVm, whose factory comes from injection, so this works only after
         * onBeforeAttach.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast expects the holder to return an EventIxbeRiaStore.Factory. The store is
            // seeded with the details and filter as they are now. Later reassignments of
            // eventVm.details do not reach it.
            val factory = viewModelProvider.get() as EventIxbeRiaStore.Factory
            return factory.create(
                eventVm.details,
                scheduleVm.filter,
            ) as T
        }
    }
}
