package ru.ralvara.ui.fragments.event

import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.flags.PlaybackControl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.MainPageFragmentDirections

/** Description: the new event page's "read all" link and the old page's expand button open the event's HTML description with its organiser, from the server's event. */
@RunWith(RobolectricTestRunner::class)
class EventDescriptionTest : LocalServerTest() {
    @Test
    fun bothEventPagesOpenTheDescriptionWithItsOrganiser() {
        val (host, page) = openNewEventPageFromHome()
        tapComposeText(page.requireView()) { it == page.getString(ru.ralvara.feature.event.R.string.event_about_read_all) }
        idle(20)
        assertShowsTheDescription(host)

        host.navController.navigate(MainPageFragmentDirections.openEventPage("/event/3001", "events_list", 3001))
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.expandButton)?.isShown == true }
        val old = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val expand = old.findViewById<View>(R.id.expandButton)
        assertTrue(expand.isShown)
        expand.performClick()
        idle(20)
        assertShowsTheDescription(host)

        // Its buy button goes on to the sector list when the global scheme is off (the debug menu's switch).
        GlobalContext.get().get<PlaybackControl>().setGlobalSchemaDisabled(true)
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.buyTickets).performClick()
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? SectorSelectionFragment)?.viewModel?.stateFlow?.value?.event?.name == "Щелкунчик" }
        assertEquals(R.id.sectorSelectionFragment, host.navController.currentDestination!!.id)
        assertEquals("Щелкунчик", (host.childFragmentManager.primaryNavigationFragment as SectorSelectionFragment).viewModel.stateFlow.value.event.name)
    }

    private fun assertShowsTheDescription(host: NavHostFragment) {
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.nameDescription)?.text?.isNotEmpty() == true }
        assertEquals(R.id.eventDescriptionFragment, host.navController.currentDestination!!.id)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Щелкунчик", view.findViewById<TextView>(R.id.titleText).text.toString())
        val html = String(Base64.decode(shadowOf(view.findViewById<WebView>(R.id.webView)).lastLoadData.data, Base64.DEFAULT))
        assertTrue(html, html.contains("<p>Балет П. И. Чайковского в двух действиях по сказке Э. Т. А. Гофмана.</p><p>Исполняет <b>труппа театра</b>.</p>"))
        assertEquals("АНО «Сибирская сцена»", view.findViewById<TextView>(R.id.nameDescription).text.toString())
        assertEquals("5406123456/1105400000123", view.findViewById<TextView>(R.id.innDescription).text.toString())
        assertEquals("Новосибирск, Красный пр., 36", view.findViewById<TextView>(R.id.addressDescription).text.toString())
    }
}
