package ru.ralvara.ui.fragments.event

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.MainPageFragmentDirections

/** Share: the new event page's share button opens the share screen, whose link button shares the event's link, name, date and venue with its poster; the old page's share action does so at once. */
@RunWith(RobolectricTestRunner::class)
// The share screen starts from a screenshot of the page, which needs the real graphics to draw it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventShareTest : LocalServerTest() {
    @Test
    fun bothEventPagesShareTheEventLinkWithItsPoster() {
        val (host, page) = openNewEventPageFromHome()
        val buttons = semanticsNodes(page.requireView()).filter { it.config.contains(SemanticsActions.OnClick) }
        // The page's first buttons are its app bar's: back, favourite, share. The page takes its window's size back
        // first, as the share screen's screenshot copies it from the window.
        page.requireView().requestLayout()
        idle(2)
        tap(buttons[2])
        idle(20)
        assertEquals(R.id.shareFragment, host.navController.currentDestination!!.id)
        (host.childFragmentManager.primaryNavigationFragment as ShareFragment).binding.secondaryButton.performClick()
        assertSharesTheEvent(host)

        host.navController.navigate(MainPageFragmentDirections.openEventPage("/event/3001", "events_list", 3001))
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.toolbarTitle)?.text?.toString() == "Щелкунчик" }
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.action_show_on_map, 0)
        assertSharesTheEvent(host)
    }

    private fun assertSharesTheEvent(host: NavHostFragment) {
        val activity = shadowOf(host.requireActivity())
        var chooser: Intent? = null
        idleUntil { chooser = generateSequence { activity.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("https://nsk.tickets.example/event/3001\nЩелкунчик\n"))
        assertTrue(text, text.endsWith("\n\uD83D\uDCCD Оперный театр «Сибирь»"))
    }
}
