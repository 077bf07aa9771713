package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Venue: the event page's venue card opens the venue page, which lists the venue's events from the server's search. */
@RunWith(RobolectricTestRunner::class)
class VenuePageTest : LocalServerTest() {
    @Test
    fun venueCardOfTheEventPageOpensTheVenueWithItsEvents() {
        val host = openEventPageFromHome()

        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.infoLayout).performClick()
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.textPlace)?.text?.toString() == "Оперный театр «Сибирь»" }

        assertEquals(R.id.venueFragment, host.navController.currentDestination!!.id)
        val venue = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Оперный театр «Сибирь»", venue.findViewById<TextView>(R.id.textPlace).text.toString())
        val events = venue.findViewById<RecyclerView>(R.id.venueInfoList)
        events.scrollToPosition(events.adapter!!.itemCount - 1)
        idle(40)
        val card = events.getChildAt(events.childCount - 1)
        assertEquals("Щелкунчик", card.findViewById<TextView>(R.id.detailOneText).text.toString())
        assertEquals("1 600 ₽ – 5 000 ₽", card.findViewById<TextView>(R.id.statusText).text.toString().replace('\u00a0', ' ').replace('\u202f', ' '))
    }
}
