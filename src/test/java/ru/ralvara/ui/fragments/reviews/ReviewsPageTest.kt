package ru.ralvara.ui.fragments.reviews

import androidx.navigation.fragment.NavHostFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import ru.ralvara.feature.event.ui.fragments.EventFragmentDirections
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragmentDirections
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity

/** Issue 7, reviews: the reviews page, opened with the event page's own directions, lists the activity's reviews from the server. */
@RunWith(RobolectricTestRunner::class)
class ReviewsPageTest : LocalServerTest() {
    private fun idle() = repeat(40) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    @Test
    fun reviewsPageListsTheEventsReviewsFromTheServer() {
        val mainIntent = pickCity(2) // Новосибирск
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        idle()
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openEventPage("/event/3001", "events_list", 3001))
        idle()

        host.navController.navigate(EventFragmentDirections.openReviews(3001))
        idle()

        val reviews = (host.childFragmentManager.primaryNavigationFragment as ReviewsFragment).viewModel.state.value
        assertEquals(listOf("Анна" to 5), reviews.items.map { it.author to it.rating })
        assertTrue(reviews.isEndReached)
    }
}
