package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.ui.fragments.profile.click

/** Issue 7, pre-order: an announced event's page offers the pre-order instead of dates; the form's request goes to the server and the success page follows. */
@RunWith(RobolectricTestRunner::class)
class PreorderTest : LocalServerTest() {
    @Test
    fun announcedEventIsPreorderedFromItsPage() {
        val host = openEventPageFromHome(3004)
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.ticketsList).click(0, R.id.actionRowButton)
        idle(10)
        assertEquals(R.id.ticketsPreorderFragment, host.navController.currentDestination!!.id)

        val form = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        form.findViewById<EditText>(R.id.nameEditText).setText("Анна Смирнова")
        form.findViewById<EditText>(R.id.emailEditText).setText("anna@tickets.example")
        form.findViewById<EditText>(R.id.phoneEditText).setText("+7 999 000 00 01")
        form.findViewById<View>(R.id.plus).performClick()
        idle(3)
        form.findViewById<View>(R.id.sendButton).performClick()
        idle(30)

        assertEquals(R.id.ticketsPreorderSuccessfulFragment, host.navController.currentDestination!!.id)
    }
}
