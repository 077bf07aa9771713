package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** The venue page's description row opens the venue description screen with the venue's name. */
@RunWith(RobolectricTestRunner::class)
class VenueDescriptionTest : LocalServerTest() {
    @Test
    fun venueDescriptionRowOpensTheDescriptionScreen() {
        val host = openEventPageFromHome()
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.infoLayout).performClick()
        var row: View? = null
        // The page's rows are walked one position a pass until the description row is laid out.
        repeat(150) { i ->
            if (row == null) {
                idle(1)
                val list = host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.venueInfoList)
                row = list?.let { l -> (0 until l.childCount).map(l::getChildAt).firstOrNull { (it as? TextView)?.text?.startsWith("Театр оперы") == true } }
                val count = list?.adapter?.itemCount ?: 0
                if (row == null && count > 0) list!!.scrollToPosition(i % count)
            }
        }
        row!!.performClick()
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? VenueDescriptionFragment)?.view != null }

        assertEquals(R.id.venueDescriptionFragment, host.navController.currentDestination!!.id)
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Оперный театр «Сибирь»", screen.findViewById<TextView>(R.id.titleText).text.toString())
    }
}
