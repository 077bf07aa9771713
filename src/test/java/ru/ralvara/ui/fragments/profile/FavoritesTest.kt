package ru.ralvara.ui.fragments.profile

import androidx.navigation.fragment.findNavController
import app.di9.ServiceLocator
import app.feed.items.BonusHistoryItem
import app.ralvara.settings.SessionStorage
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle

/** Issue 12, favourites: the event and the venue the user's account holds on the server show on the profile's favourites screens. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest : LocalServerTest() {
    @Test
    fun theAccountsFavouriteEventAndVenueAreListed() {
        val (_, profile) = openProfileTab()
        val locator = ServiceLocator()
        runBlocking { locator.loginDataSource.login("anna@tickets.example", "anna-2024") }
        for ((type, id) in listOf(1 to 3001, 2 to 301)) {
            val post = URL(server.baseUrl + "/api/users/favorites").openConnection() as HttpURLConnection
            post.requestMethod = "POST"
            post.doOutput = true
            post.setRequestProperty("Authorization", "Bearer " + locator.get<SessionStorage>().tokens!!.accessToken)
            post.setRequestProperty("Content-Type", "application/json")
            post.outputStream.write("""{"objectId": $id, "objectType": $type}""".toByteArray())
            assertEquals(200, post.responseCode)
        }
        profile.updateNotificationState()
        idle()
        val nav = profile.findNavController()
        val cards = profile.adapter.items!!.indexOfFirst { it is BonusHistoryItem }

        profile.binding.recyclerView.click(cards, R.id.favoritesCard)
        val events = profile.parentFragmentManager.fragments.last { it is FavoritesFragment }.requireView()
        repeat(30) { if ("Щелкунчик" !in events.texts()) idle(2) }
        assertTrue("Щелкунчик" in events.texts())
        nav.popBackStack()
        idle()

        profile.binding.recyclerView.click(cards, R.id.favoritesVenues)
        val venues = profile.parentFragmentManager.fragments.last { it is FavoritesVenuesFragment }.requireView()
        repeat(30) { if ("Оперный театр «Сибирь»" !in venues.texts()) idle(2) }
        assertTrue("Оперный театр «Сибирь»" in venues.texts())
    }
}
