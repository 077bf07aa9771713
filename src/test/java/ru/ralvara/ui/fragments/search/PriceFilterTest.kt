package ru.ralvara.ui.fragments.search

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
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

/** Filters: the price slider's upper end moved to 1 000 narrows what the server returns. */
@RunWith(RobolectricTestRunner::class)
class PriceFilterTest : LocalServerTest() {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aPriceRangeNarrowsTheServersResults() {
        val tab = searchAndOpenFilters("заря")
        // The slider's second thumb is its upper end; the quarter mark (25.25 of 101) is 1 000.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(25.25f) }
        idle(30)
        // The count comes back from the server after the move; under load it can take a few seconds.
        compose.waitUntil(20_000) { idle(1); compose.onAllNodesWithText("Show events: 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Show events: 1").performClick()
        idleUntil { (tab.childFragmentManager.fragments.last() as? SearchResultFragment)?.binding?.toolbar?.title?.toString() == "1 event found" }
        val results = tab.childFragmentManager.fragments.last() as SearchResultFragment
        assertEquals("1 event found", results.binding.toolbar.title)
        val list = results.binding.events
        val card = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1)).also { list.adapter!!.bindViewHolder(it, 1) }
        assertTrue(card.itemView.texts().contains("Сказка «Морозко»"))
    }
}
