package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragmentDirections
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity

/** Issue 7, venue: the event page's venue card opens the venue page, which lists the venue's events from the server's search. */
@RunWith(RobolectricTestRunner::class)
class VenuePageTest : LocalServerTest() {
    private fun idle() = repeat(40) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    @Test
    fun venueCardOfTheEventPageOpensTheVenueWithItsEvents() {
        val mainIntent = pickCity(2) // Новосибирск
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        idle()
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openEventPage("/event/3001", "events_list", 3001))
        idle()

        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.infoLayout).performClick()
        idle()

        assertEquals(R.id.venueFragment, host.navController.currentDestination!!.id)
        val venue = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Оперный театр «Сибирь»", venue.findViewById<TextView>(R.id.textPlace).text.toString())
        val events = venue.findViewById<RecyclerView>(R.id.venueInfoList)
        events.scrollToPosition(events.adapter!!.itemCount - 1)
        idle()
        val card = events.getChildAt(events.childCount - 1)
        assertEquals("Щелкунчик", card.findViewById<TextView>(R.id.detailOneText).text.toString())
        assertEquals("1 600 ₽ – 5 000 ₽", card.findViewById<TextView>(R.id.statusText).text.toString().replace('\u00a0', ' ').replace('\u202f', ' '))
    }
}
