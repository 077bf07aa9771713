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
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.event.tapComposeText

/** Seat scheme: the hall of the server's event, a seat picked by taps on the drawn hall at a tariff, unpicked and picked again by taps and taken on to the cart. */
@RunWith(RobolectricTestRunner::class)
class SeatSchemeTest : LocalServerTest() {
    @Test
    fun aSeatIsPickedAtItsTariffUnpickedAndTakenToTheCart() {
        val scheme = SchemeOpener(3001)
        val vm = scheme.viewModel
        val stalls = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().first { it.name == "Партер" }
        assertEquals(14 * 26, stalls.seats.size)
        val seat = stalls.seats.first()

        // The hall opens fitted to the screen; taps at the seat zoom in around it until seats are
        // big enough to tap, and then pick it.
        val hall = scheme.fragment.requireView()
        val data = vm.stateFlow.value.schemeData
        val x = data.initialOffset.x + seat.offset.x * data.initialScale
        val y = data.initialOffset.y + seat.offset.y * data.initialScale
        repeat(10) {
            if (vm.stateFlow.value.seatTariffSelectionDialogData == null) {
                tap(hall, x, y)
                idle(5)
            }
        }
        val dialog = vm.stateFlow.value.seatTariffSelectionDialogData!!
        assertEquals(seat, dialog.seat)
        assertEquals("1 row, 1 seat", dialog.seat.displayName)
        assertEquals(listOf("Взрослый", "Детский"), dialog.tariffGroup.tariffs.map { it.name })
        vm.sendWish(Wish.SelectSeatTariffWish(dialog.seat, dialog.sector, dialog.tariffGroup.tariffs[1]))
        idleUntil { vm.stateFlow.value.selectedTickets.isNotEmpty() }
        val ticket = vm.stateFlow.value.selectedTickets.single()
        assertEquals(1600.0, (ticket.type as SaleStep.TicketStep).tariff.price, 0.0)

        // The hall stays zoomed in on the seat: a tap unpicks it, the next one picks it again.
        tap(hall, x, y)
        idleUntil { vm.stateFlow.value.selectedTickets.isEmpty() }
        assertEquals(emptyList<Any>(), vm.stateFlow.value.selectedTickets)

        tap(hall, x, y)
        idleUntil { vm.stateFlow.value.seatTariffSelectionDialogData != null }
        val again = vm.stateFlow.value.seatTariffSelectionDialogData!!
        assertEquals(seat, again.seat)
        vm.sendWish(Wish.SelectSeatTariffWish(again.seat, again.sector, again.tariffGroup.tariffs[0]))
        idle(5)
        tapComposeText(hall) { it == hall.context.getString(R.string.tickets_selection_button) }
        idleUntil { scheme.nav.currentDestination!!.id == R.id.cartComposeFragment }
        assertEquals(R.id.cartComposeFragment, scheme.nav.currentDestination!!.id)
    }
}
