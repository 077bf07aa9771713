package ru.ralvara.ui.fragments.reviews

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.feature.event.ui.fragments.EventFragmentDirections
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.ui.fragments.event.openEventPageFromHome

/** Issue 7, reviews: the reviews page, opened with the event page's own directions, lists the activity's reviews from the server. */
@RunWith(RobolectricTestRunner::class)
class ReviewsPageTest : LocalServerTest() {
    @Test
    fun reviewsPageListsTheEventsReviewsFromTheServer() {
        val host = openEventPageFromHome()

        host.navController.navigate(EventFragmentDirections.openReviews(3001))
        idle(40)

        val reviews = (host.childFragmentManager.primaryNavigationFragment as ReviewsFragment).viewModel.state.value
        assertEquals(listOf("Анна" to 5), reviews.items.map { it.author to it.rating })
        assertTrue(reviews.isEndReached)
    }
}
