package ru.ralvara.ui.fragments.event

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idleUntil
import ru.ralvara.ui.dialogs.SellEntirelyUnlimitedDialog

/** Sell entirely with no order limit: at an event whose orders hold any number of tickets, a sector sold only whole asks through the unlimited dialog; agreed, all its places go into the selection, and agreed again they leave it. */
@RunWith(RobolectricTestRunner::class)
class SellEntirelyUnlimitedTest : LocalServerTest() {
    @Test
    fun aSectorSoldWholeAtAnEventWithNoLimitIsAddedAndRemovedOnceAgreed() {
        val (host, list) = openSectorList(1, 2002)
        fun agree(): SellEntirelyUnlimitedDialog {
            list.tapSector("Ложа")
            val dialog = host.childFragmentManager.fragments.last() as SellEntirelyUnlimitedDialog
            val before = list.viewModel.stateFlow.value.selectedTickets
            dialog.requireView().findViewById<View>(R.id.addButton).performClick()
            idleUntil { list.viewModel.stateFlow.value.selectedTickets != before }
            return dialog
        }
        assertEquals(6, agree().args.ticketCount)
        val ticket = list.viewModel.stateFlow.value.selectedTickets.single()
        assertEquals(listOf("Ложа", 6), listOf(ticket.sectorName, ticket.priceGroups.single().quantity))

        assertTrue(agree().args.deleteTickets)
        assertEquals(emptyList<Any>(), list.viewModel.stateFlow.value.selectedTickets)
    }
}
