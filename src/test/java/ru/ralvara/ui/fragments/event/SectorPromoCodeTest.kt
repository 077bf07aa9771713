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
import ru.ralvara.idleUntil
import ru.ralvara.ui.dialogs.SectorDiscountCodeDialog
import ru.ralvara.ui.dialogs.TicketCountSelectionDialog
import ru.ralvara.ui.fragments.scheme.SchemeFragment
import ru.ralvara.ui.fragments.scheme.loadedViewModel
import ui.base.sendWish

/** A sector behind a promo code: the code dialog refuses a wrong code; the right one opens the sector's count dialog and locks the cart's promo code, and is not asked again. */
@RunWith(RobolectricTestRunner::class)
class SectorPromoCodeTest : LocalServerTest() {
    @Test
    fun aSectorPromoCodeIsCheckedAndTheRightOneOpensTheSector() {
        val (host, list) = openSectorList(0, 1003)
        list.tapSector("Фойе")

        val dialog = (host.childFragmentManager.fragments.last() as SectorDiscountCodeDialog).requireView()
        fun apply(code: String) {
            dialog.findViewById<EditText>(R.id.promoEditText).setText(code)
            idle(2)
            dialog.findViewById<View>(R.id.apply).performClick()
            idle(20)
        }
        apply("WRONG")
        idleUntil { dialog.findViewById<TextView>(R.id.labelTwo).text.toString() == "Wrong code for Фойе" }
        assertEquals("Wrong code for Фойе", dialog.findViewById<TextView>(R.id.labelTwo).text.toString())
        assertTrue(host.childFragmentManager.fragments.last() is SectorDiscountCodeDialog)

        apply("FOYER5")
        idleUntil { host.childFragmentManager.fragments.last() is TicketCountSelectionDialog }
        assertFalse(host.childFragmentManager.fragments.any { it is SectorDiscountCodeDialog })
        assertTrue(list.viewModel.stateFlow.value.promocodeLocked)
        assertTrue(host.childFragmentManager.fragments.last() is TicketCountSelectionDialog)
        // Once its tickets are taken, a later tap on the sector opens its count dialog at once; the code is not asked again.
        (host.childFragmentManager.fragments.last() as TicketCountSelectionDialog).requireView().findViewById<View>(R.id.okButton).performClick()
        idleUntil { list.viewModel.stateFlow.value.selectedTickets.isNotEmpty() }
        list.tapSector("Фойе")
        assertFalse(host.childFragmentManager.fragments.any { it is SectorDiscountCodeDialog })
        assertTrue(host.childFragmentManager.fragments.last() is TicketCountSelectionDialog)
    }
}

/** A promo-code sector with seats: the list opens it on the hall, which asks its code (once); there, with a seat held in another sector, a seat of the promo-code sector is refused and leaves the hall open, the held seat as it was and no dialog over it. */
@RunWith(RobolectricTestRunner::class)
class HallPromoSectorTest : LocalServerTest() {
    @Test
    fun aPromoSectorSeatIsRefusedWhileAnotherIsHeld() {
        val (host, list) = openSectorList(1, 2004)
        list.tapSector("Бельэтаж")
        assertFalse(host.childFragmentManager.fragments.any { it is SectorDiscountCodeDialog })
        assertEquals(R.id.schemeFragment, host.navController.currentDestination!!.id)

        val vm = (host.childFragmentManager.primaryNavigationFragment as SchemeFragment).loadedViewModel()
        val sectors = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>()
        val (stalls, beletage) = listOf("Партер", "Бельэтаж").map { name -> sectors.single { it.name == name } }
        vm.sendWish(Wish.SelectSeatWish(stalls.seats.first(), stalls.id))
        idleUntil { vm.stateFlow.value.selectedTickets.isNotEmpty() }
        vm.sendWish(Wish.SelectSeatWish(beletage.seats.first(), beletage.id))
        idle(10)
        assertEquals(R.id.schemeFragment, host.navController.currentDestination!!.id)
        assertEquals(stalls.id, vm.stateFlow.value.selectedTickets.single().sectorId)
        assertEquals(null, vm.stateFlow.value.sectorProtectionDialogData)
    }
}
