package ru.ralvara.ui.fragments.scheme

import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ui.base.sendWish
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.newcart.composeTexts
import ru.ralvara.ui.fragments.newcart.tap

/** Entrance sector on the scheme: tapping it asks for a count at its one tariff; the count picked by − and + becomes that many places. */
@RunWith(RobolectricTestRunner::class)
class EntranceCountTest : LocalServerTest() {
    @Test
    fun theCountPickedForAnEntranceSectorBecomesThatManyPlaces() {
        val scheme = SchemeOpener(1001)
        val vm = scheme.viewModel
        val floor = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SectorInfo>().single { it.name == "Танцпол" }

        // The sector as a tap on the hall picks it.
        vm.sendWish(Wish.SelectSectorWish(floor))
        idle(5)
        idleUntil { vm.stateFlow.value.ticketCountSelectionDialogData != null && ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(2500.0, vm.stateFlow.value.ticketCountSelectionDialogData!!.price, 0.0)
        repeat(2) { tap(dialog, "+") }
        assertEquals("3", composeTexts(dialog).first { it.isNotEmpty() && it.all(Char::isDigit) })
        tap(dialog, scheme.fragment.getString(R.string.ok))
        idleUntil { vm.stateFlow.value.selectedTickets.isNotEmpty() }
        assertEquals(listOf(floor.id, floor.id, floor.id), vm.stateFlow.value.selectedTickets.map { it.sectorId })
    }
}
