package ru.ralvara.ui.fragments.scheme

import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.SaleStep
import app.sales.Sector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ui.base.sendWish
import ru.ralvara.LocalServerTest
import ru.ralvara.idle

/** Issue 8, seat scheme: the hall of the server's event, a seat picked at a tariff, unpicked, picked again and taken on to the cart. */
@RunWith(RobolectricTestRunner::class)
class SeatSchemeTest : LocalServerTest() {
    @Test
    fun aSeatIsPickedAtItsTariffUnpickedAndTakenToTheCart() {
        val scheme = SchemeOpener(3001)
        val vm = scheme.viewModel
        val stalls = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().first { it.name == "Партер" }
        assertEquals(14 * 26, stalls.seats.size)
        val seat = stalls.seats.first()

        vm.sendWish(Wish.SelectSeatWish(seat, stalls.id))
        idle(5)
        val dialog = vm.stateFlow.value.seatTariffSelectionDialogData!!
        assertEquals(listOf("Взрослый", "Детский"), dialog.tariffGroup.tariffs.map { it.name })
        vm.sendWish(Wish.SelectSeatTariffWish(dialog.seat, dialog.sector, dialog.tariffGroup.tariffs[1]))
        idle(5)
        val ticket = vm.stateFlow.value.selectedTickets.single()
        assertEquals(1600.0, (ticket.type as SaleStep.TicketStep).tariff.price, 0.0)

        vm.sendWish(Wish.SelectSeatWish(seat, stalls.id))
        idle(5)
        assertEquals(emptyList<Any>(), vm.stateFlow.value.selectedTickets)

        vm.sendWish(Wish.SelectSeatWish(seat, stalls.id))
        idle(5)
        val again = vm.stateFlow.value.seatTariffSelectionDialogData!!
        vm.sendWish(Wish.SelectSeatTariffWish(again.seat, again.sector, again.tariffGroup.tariffs[0]))
        idle(5)
        vm.sendWish(Wish.CheckoutWish)
        idle()
        assertEquals(R.id.cartComposeFragment, scheme.nav.currentDestination!!.id)
    }
}
