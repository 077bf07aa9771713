package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.ui.dialogs.SectorDiscountCodeDialog
import ru.ralvara.ui.dialogs.TicketCountSelectionDialog

/** Issue 8, a sector behind a promo code: the code dialog refuses a wrong code; the right one opens the sector's count dialog and locks the cart's promo code. */
@RunWith(RobolectricTestRunner::class)
class SectorPromoCodeTest : LocalServerTest() {
    @Test
    fun aSectorPromoCodeIsCheckedAndTheRightOneOpensTheSector() {
        val (host, list) = openSectorList(1, 2004)
        list.tapSector("Бельэтаж")

        val dialog = (host.childFragmentManager.fragments.last() as SectorDiscountCodeDialog).requireView()
        fun apply(code: String) {
            dialog.findViewById<EditText>(R.id.promoEditText).setText(code)
            idle(2)
            dialog.findViewById<View>(R.id.apply).performClick()
            idle(20)
        }
        apply("WRONG")
        assertEquals("Wrong code for Бельэтаж", dialog.findViewById<TextView>(R.id.labelTwo).text.toString())
        assertTrue(host.childFragmentManager.fragments.last() is SectorDiscountCodeDialog)

        apply("BELETAGE5")
        assertFalse(host.childFragmentManager.fragments.any { it is SectorDiscountCodeDialog })
        val count = host.childFragmentManager.fragments.last() as TicketCountSelectionDialog
        count.requireView().findViewById<View>(R.id.okButton).performClick()
        idle(20)
        assertEquals("Бельэтаж", list.viewModel.stateFlow.value.selectedTickets.single().sectorName)
        assertTrue(list.viewModel.stateFlow.value.promocodeLocked)
    }
}
