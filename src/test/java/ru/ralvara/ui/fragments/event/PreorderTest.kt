package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Pre-order: an announced event's page offers the pre-order instead of dates; its button opens the form, whose request goes to the server, and the success page follows. */
@RunWith(RobolectricTestRunner::class)
class PreorderTest : LocalServerTest() {
    @Test
    fun announcedEventIsPreorderedFromItsPage() {
        val (host, page) = openNewEventPageFromHome(3004)
        // The page's last button is its buy button, which for an announced event is the pre-order's, and reads so.
        val button = semanticsNodes(page.requireView()).last { it.config.contains(SemanticsActions.OnClick) }
        assertEquals(page.getString(R.string.to_tickets_announced), button.children.flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.joinToString { it.text })
        tap(button)
        idle(10)
        assertEquals(R.id.ticketsPreorderFragment, host.navController.currentDestination!!.id)

        val form = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        form.findViewById<EditText>(R.id.nameEditText).setText("Анна Смирнова")
        form.findViewById<EditText>(R.id.emailEditText).setText("anna@tickets.example")
        form.findViewById<EditText>(R.id.phoneEditText).setText("+7 999 000 00 01")
        form.findViewById<View>(R.id.plus).performClick()
        idle(3)
        form.findViewById<View>(R.id.sendButton).performClick()
        idleUntil { host.navController.currentDestination!!.id == R.id.ticketsPreorderSuccessfulFragment }

        assertEquals(R.id.ticketsPreorderSuccessfulFragment, host.navController.currentDestination!!.id)
    }
}

/** Pre-order form: a quick double tap on minus stops the ticket count at one. */
@RunWith(RobolectricTestRunner::class)
class PreorderCountTest : LocalServerTest() {
    @Test
    fun aQuickDoubleTapOnMinusStopsAtOneTicket() {
        val (host, page) = openNewEventPageFromHome(3004)
        tap(semanticsNodes(page.requireView()).last { it.config.contains(SemanticsActions.OnClick) })
        idle(10)
        val form = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        form.findViewById<View>(R.id.plus).performClick()
        idle(3)
        // Two taps before the screen catches up: the count stops at one ticket.
        form.findViewById<View>(R.id.minus).performClick()
        form.findViewById<View>(R.id.minus).performClick()
        idle(3)
        assertEquals("1", form.findViewById<TextView>(R.id.ticketCount).text.toString())
    }
}
