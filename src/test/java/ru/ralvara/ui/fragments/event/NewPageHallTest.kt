package ru.ralvara.ui.fragments.event

import androidx.navigation.fragment.NavHostFragment
import app.ralretra.SeatSelectionViewModel
import app.sales.Sector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragmentDirections
import ru.ralvara.ui.fragments.scheme.SchemeFragment

/** The hall from the new event page: a date of an event with the app's own hall (its global scheme) opens that hall with the event's sectors. */
@RunWith(RobolectricTestRunner::class)
class NewPageHallTest : LocalServerTest() {
    @Test
    fun aDateOpensTheEventsHall() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(0)).setup().get()
        idle(40)
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openNewEventPage("/event/1002", "events_list", 1002))
        idle(5)
        val page = host.childFragmentManager.primaryNavigationFragment as NewEventFragment
        tapComposeText(page.requireView()) { " · Tickets from" in it }
        idle(20)

        val hall = host.childFragmentManager.primaryNavigationFragment as SchemeFragment
        @Suppress("UNCHECKED_CAST")
        val viewModel = (SchemeFragment::class.java.getDeclaredField("orderViewModel\$delegate").apply { isAccessible = true }
            .get(hall) as Lazy<SeatSelectionViewModel>).value
        idleUntil { viewModel.stateFlow.value.schemeData.schemeDTO.sectors.isNotEmpty() }
        assertEquals(listOf("Партер"), viewModel.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().map { it.name })
    }
}
