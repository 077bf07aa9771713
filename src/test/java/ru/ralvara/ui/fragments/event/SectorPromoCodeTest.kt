package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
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
import ru.ralvara.ui.fragments.scheme.SchemeFragment
import ru.ralvara.ui.fragments.scheme.loadedViewModel
import ui.base.sendWish

/** Issue 8, a sector behind a promo code: the code dialog refuses a wrong code; the right one opens the sector, whose seats are picked on the event's hall, and locks the cart's promo code; on the hall, a seat of that sector is refused while another sector's seat is held. */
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

        // Issue 36: with a seat held in another sector, a seat of the promo-code sector picked on the hall leaves the hall
        // open, the held seat as it was and no dialog over it.
        val vm = (host.childFragmentManager.primaryNavigationFragment as SchemeFragment).loadedViewModel()
        val sectors = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>()
        val (stalls, beletage) = listOf("Партер", "Бельэтаж").map { name -> sectors.single { it.name == name } }
        vm.sendWish(Wish.SelectSeatWish(stalls.seats.first(), stalls.id))
        idle(5)
        vm.sendWish(Wish.SelectSeatWish(beletage.seats.first(), beletage.id))
        idle(10)
        assertEquals(R.id.schemeFragment, host.navController.currentDestination!!.id)
        assertEquals(stalls.id, vm.stateFlow.value.selectedTickets.single().sectorId)
        assertEquals(null, vm.stateFlow.value.sectorProtectionDialogData)
    }
}
