package ru.ralvara.ui.fragments.search

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dornevia.calendar.CalendarDate
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.ui.fragments.profile.texts

/** Issue 6, filters: a date range picked in the filters' calendar narrows what the server returns. */
@RunWith(RobolectricTestRunner::class)
class CalendarFilterTest : LocalServerTest() {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aPickedDateRangeNarrowsTheServersResults() {
        val tab = searchAndOpenFilters("заря")
        // The second "All" is the date section's.
        compose.onAllNodesWithText("All")[1].performClick()
        idle(20)
        val calendar = tab.childFragmentManager.fragments.last() as CalendarFragment
        // The user marks a range ten to twenty days ahead; of the three events only the one in twelve days falls in it.
        val day = { n: Long -> CalendarDate(Date.from(LocalDate.now().plusDays(n).atStartOfDay(ZoneId.systemDefault()).toInstant())) }
        calendar.binding.calendarView.updateSelectedDates(listOf(day(10), day(20)))
        calendar.binding.actionButton.performClick()
        idle(30)
        compose.onNodeWithText("Show events: 1").performClick()
        idle(30)
        val results = tab.childFragmentManager.fragments.last() as SearchResultFragment
        assertEquals("1 event found", results.binding.toolbar.title)
        val list = results.binding.events
        val card = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1)).also { list.adapter!!.bindViewHolder(it, 1) }
        assertTrue(card.itemView.texts().contains("Рок-фестиваль «Обь»"))
    }
}
