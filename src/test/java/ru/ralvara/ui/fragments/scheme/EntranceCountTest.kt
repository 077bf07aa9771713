package ru.ralvara.ui.fragments.scheme

import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.base.sendWish
import ru.ralvara.LocalServerTest
import ru.ralvara.idle

/** Issue 8, entrance sector on the scheme: tapping it asks for a count at its one tariff; the count picked becomes that many places. */
@RunWith(RobolectricTestRunner::class)
class EntranceCountTest : LocalServerTest() {
    @Test
    fun theCountPickedForAnEntranceSectorBecomesThatManyPlaces() {
        val scheme = SchemeOpener(1001)
        val vm = scheme.viewModel
        val floor = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SectorInfo>().single { it.name == "Танцпол" }

        vm.sendWish(Wish.SelectSectorWish(floor))
        idle(5)
        val dialog = vm.stateFlow.value.ticketCountSelectionDialogData!!
        assertEquals(2500.0, dialog.price, 0.0)

        vm.sendWish(Wish.SetTicketCountWish(dialog.sector, 3))
        idle(5)
        assertEquals(listOf(floor.id, floor.id, floor.id), vm.stateFlow.value.selectedTickets.map { it.sectorId })
    }
}
