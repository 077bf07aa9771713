package ru.ralvara.ui.fragments.event

import androidx.navigation.fragment.NavHostFragment
import features.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import ru.ralvara.feature.event.ui.fragments.ScheduleFragment
import ru.ralvara.idle
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragmentDirections

/** Issue 7, event page (new, chosen by the feature flag) and schedule: the page loads the server's event through its own graph, its schedule lists the dates, and a date leads on to the sector list. */
@RunWith(RobolectricTestRunner::class)
class NewEventPageTest : LocalServerTest() {
    @Test
    fun newPageLoadsTheEventAndItsScheduleLeadsToTheSectors() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup().get()
        idle(40)
        FeatureFlags.update(FeatureFlags.get().copy(isNewEventPageEnabled = true))
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openNewEventPage("/event/3001", "events_list", 3001))
        idle(40)

        val page = host.childFragmentManager.primaryNavigationFragment as NewEventFragment
        val event = page.viewModel.stateFlow.value.event!!
        assertEquals("Щелкунчик", event.name)
        page.onNavAction(NewEventFragment.NavAction.OpenSchedule(event))
        idle(20)

        val schedule = host.childFragmentManager.primaryNavigationFragment as ScheduleFragment
        assertEquals(2, schedule.screenVm.stateFlow.value.enabledDates.size)
        schedule.onNavAction(ScheduleFragment.NavAction.OpenSectors(event.eventBuckets.last()))
        idle(30)
        assertEquals(R.id.sectorSelectionFragment, host.navController.currentDestination!!.id)
    }
}
