package ru.ralvara.ui.fragments.search

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.profile.texts

/** Filters: a date range picked in the filters' calendar narrows what the server returns. */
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
        // The user taps a range ten to twenty days ahead (turning to the next month where it runs on); of the three events
        // only the one in twelve days falls in it.
        val grid = calendar.binding.calendarView
        var shown = YearMonth.now()
        for (n in listOf(10L, 20L)) {
            val day = LocalDate.now().plusDays(n)
            if (YearMonth.from(day) != shown) grid.withText("›")!!.performClick().also { shown = shown.plusMonths(1) }
            grid.withText("${day.dayOfMonth}")!!.performClick()
        }
        calendar.binding.actionButton.performClick()
        idleUntil { compose.onAllNodesWithText("Show events: 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Show events: 1").performClick()
        idleUntil { (tab.childFragmentManager.fragments.last() as? SearchResultFragment)?.binding?.toolbar?.title?.toString() == "1 event found" }
        val results = tab.childFragmentManager.fragments.last() as SearchResultFragment
        assertEquals("1 event found", results.binding.toolbar.title)
        val list = results.binding.events
        val card = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1)).also { list.adapter!!.bindViewHolder(it, 1) }
        assertTrue(card.itemView.texts().contains("Рок-фестиваль «Обь»"))
    }

    /** The first view under this one that shows [text]: a day's cell, or the next month's button. */
    private fun View.withText(text: String): View? =
        if (this is TextView && this.text.toString() == text) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.withText(text) }
}
