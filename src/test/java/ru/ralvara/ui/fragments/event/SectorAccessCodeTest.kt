package ru.ralvara.ui.fragments.event

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.dialogs.AccessCodeDialog
import ru.ralvara.ui.dialogs.TicketCountSelectionDialog
import ru.ralvara.R
import android.view.View

/** Protected sectors from the sector list. A password: the access-code dialog refuses a wrong code; the right one is kept as the sector's password and opens the sector's count dialog, whose tickets carry it, and is not asked again (a sector with seats asks its code on the hall: SectorListSeatsTest). */
@RunWith(RobolectricTestRunner::class)
class SectorAccessCodeTest : LocalServerTest() {
    @Test
    fun aWrongCodeIsRefusedAndTheRightOneIsKeptForTheSector() {
        val (host, list) = openSectorList(0, 1003)
        list.tapSector("Ложа прессы")

        val dialog = host.childFragmentManager.fragments.last() as AccessCodeDialog
        dialog.binding.accessCodeEditText.setText("WRONG")
        idle(2)
        dialog.binding.apply.performClick()
        idle(20)
        idleUntil { dialog.binding.error.text.toString() == "Wrong code for Ложа прессы" }
        assertEquals("Wrong code for Ложа прессы", dialog.binding.error.text.toString())
        assertTrue(host.childFragmentManager.fragments.last() is AccessCodeDialog)

        dialog.binding.accessCodeEditText.setText("PRESS3")
        idle(2)
        dialog.binding.apply.performClick()
        idleUntil { list.viewModel.stateFlow.value.sectorsPass[70009] == "PRESS3" && host.childFragmentManager.fragments.last() is TicketCountSelectionDialog }
        assertFalse(host.childFragmentManager.fragments.any { it is AccessCodeDialog })
        assertEquals("PRESS3", list.viewModel.stateFlow.value.sectorsPass[70009])
        // The sector opens: its count dialog follows, and the tickets taken there carry the code.
        val count = host.childFragmentManager.fragments.last() as TicketCountSelectionDialog
        count.requireView().findViewById<View>(R.id.okButton).performClick()
        idleUntil { list.viewModel.stateFlow.value.selectedTickets.isNotEmpty() }
        assertEquals("PRESS3", list.viewModel.stateFlow.value.selectedTickets.single().sectorPassword)
        // A later tap on the sector opens its count dialog at once; the code is not asked again.
        list.tapSector("Ложа прессы")
        assertFalse(host.childFragmentManager.fragments.any { it is AccessCodeDialog })
        assertTrue(host.childFragmentManager.fragments.last() is TicketCountSelectionDialog)
    }
}
