package ru.ralvara.ui.fragments.reviews

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.event.openNewEventPageFromHome
import ru.ralvara.ui.fragments.event.semanticsNodes
import ru.ralvara.ui.fragments.event.tap

/** Reviews: the event page's reviews block shows the activity's reviews from the server, and its "All reviews" opens the list of them. */
@RunWith(RobolectricTestRunner::class)
class ReviewsPageTest : LocalServerTest() {
    @Test
    fun reviewsPageListsTheEventsReviewsFromTheServer() {
        val (host, page) = openNewEventPageFromHome()
        idleUntil { page.viewModel.stateFlow.value.reviewsState.reviews.isNotEmpty() }
        val nodes = semanticsNodes(page.requireView())
        val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(texts.toString(), texts.contains("Анна"))

        tap(nodes.first { "All reviews" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } })
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? ReviewsFragment)?.viewModel?.state?.value?.items?.isNotEmpty() == true }

        val reviews = (host.childFragmentManager.primaryNavigationFragment as ReviewsFragment).viewModel.state.value
        assertEquals(listOf("Анна" to 5), reviews.items.map { it.author to it.rating })
        assertTrue(reviews.isEndReached)
    }
}
