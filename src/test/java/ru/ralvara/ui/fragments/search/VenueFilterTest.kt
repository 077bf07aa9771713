package ru.ralvara.ui.fragments.search

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.profile.click
import ru.ralvara.ui.fragments.profile.texts

/** Filters: a venue chosen in the venue picker narrows what the server returns. */
@RunWith(RobolectricTestRunner::class)
class VenueFilterTest : LocalServerTest() {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aChosenVenueNarrowsTheServersResults() {
        // "опер" finds the opera at «Заря» and the ballet at the opera house.
        val tab = searchAndOpenFilters("опер")
        // The third "All" is the venues section's.
        compose.onAllNodesWithText("All")[2].performClick()
        idle(30)
        val picker = tab.childFragmentManager.fragments.last() as VenueSelectFragment
        val venues = picker.requireView().findViewById<RecyclerView>(R.id.venuesList)
        idleUntil { "Дворец культуры «Заря»" in venues.texts() }
        val row = (0 until venues.childCount).map { venues.getChildAt(it) }.first { "Дворец культуры «Заря»" in it.texts() }
        venues.click(venues.getChildAdapterPosition(row))
        picker.requireView().findViewById<android.view.View>(R.id.actionButton).performClick()
        idleUntil { compose.onAllNodesWithText("Show events: 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Show events: 1").performClick()
        idleUntil { (tab.childFragmentManager.fragments.last() as? SearchResultFragment)?.binding?.toolbar?.title?.toString() == "1 event found" }
        val results = tab.childFragmentManager.fragments.last() as SearchResultFragment
        assertEquals("1 event found", results.binding.toolbar.title)
        val list = results.binding.events
        val card = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1)).also { list.adapter!!.bindViewHolder(it, 1) }
        assertTrue(card.itemView.texts().contains("Опера «Евгений Онегин»"))
    }
}
