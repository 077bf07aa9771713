package ru.ralvara.ui.fragments.event

import androidx.recyclerview.widget.RecyclerView
import app.feed.items.EventSectorInfoItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.core.ui.views.event.EventTicketsHeaderView
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Date selection: in the sector list of an event with two dates, the header's date opens the date dialog; another date picked there loads that date's sectors. */
@RunWith(RobolectricTestRunner::class)
class EventDateSelectionTest : LocalServerTest() {
    @Test
    fun anotherDatePickedInTheHeaderLoadsItsSectors() {
        val (host, list) = openSectorList(2, 3001)
        val first = list.viewModel.stateFlow.value.selectedEventId
        list.requireView().findViewById<EventTicketsHeaderView>(R.id.eventHeader).getDateView().performClick()
        idle(10)
        val dialog = host.childFragmentManager.fragments.last()
        assertEquals("SelectEventDateDialog", dialog.javaClass.simpleName)
        val dates = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, dates.adapter!!.itemCount)
        dates.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { list.viewModel.stateFlow.value.let { it.selectedEventId != first && it.sectors.any { s -> s is EventSectorInfoItem } } }
        val state = list.viewModel.stateFlow.value
        assertEquals(52002, state.selectedEventId)
        assertEquals(listOf("Партер", "Ложа"), state.sectors.filterIsInstance<EventSectorInfoItem>().map { it.name })
        assertEquals(R.id.sectorSelectionFragment, host.navController.currentDestination!!.id)
    }
}
