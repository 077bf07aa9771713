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

/** Issue 8, a sector behind a promo code: the code dialog refuses a wrong code; the right one opens the sector, whose seats are picked on the event's hall, and locks the cart's promo code. */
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
        assertTrue(list.viewModel.stateFlow.value.promocodeLocked)
        // The sector has seats: they are picked on the event's hall (issue 36).
        assertEquals(R.id.schemeFragment, host.navController.currentDestination!!.id)
    }
}
