package ru.ralvara.ui.fragments.scheme

import androidx.navigation.fragment.NavHostFragment
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.SaleStep
import app.sales.Sector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.newcart.CartComposeFragment
import ui.base.sendWish

/**
 * Seat scheme: a seat of two tariffs is taken at the tariff picked in the dialog the scheme shows; a whole sector
 * taken through its take-all confirmation and tapped again is removed through the remove-all confirmation; the cart
 * prices the seat at its tariff.
 */
@RunWith(RobolectricTestRunner::class)
class SchemeTariffTest : LocalServerTest() {
    @Test
    fun theTariffPickedInItsDialogIsPricedAndAWholeSectorIsRemoved() {
        val scheme = SchemeOpener(3002)
        val vm = scheme.viewModel
        val sectors = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>()
        val hall = sectors.single { it.name == "Зал" }
        val box = sectors.single { it.name == "Ложа" }

        vm.sendWish(Wish.SelectSeatWish(hall.seats.first(), hall.id))
        idle(5)
        clickInDialog("Взрослый")
        assertEquals(900.0, (vm.stateFlow.value.selectedTickets.single().type as SaleStep.TicketStep).tariff.price, 0.0)

        // The box is sold whole: a tap asks to take all its seats, which come in at once, and a tap on one of them asks to
        // remove them all.
        vm.sendWish(Wish.SelectSeatWish(box.seats.first(), box.id))
        idle(5)
        clickInDialog(scheme.fragment.getString(R.string.agree))
        assertEquals(listOf(hall.id, box.id), vm.stateFlow.value.selectedTickets.map { it.sectorId })
        vm.sendWish(Wish.SelectSeatWish(box.seats.last(), box.id))
        idle(5)
        clickInDialog(scheme.fragment.getString(R.string.remove))
        assertEquals(listOf(hall.id), vm.stateFlow.value.selectedTickets.map { it.sectorId })

        val host = scheme.fragment.requireParentFragment() as NavHostFragment
        vm.sendWish(Wish.CheckoutWish)
        idleUntil { host.childFragmentManager.fragments.singleOrNull() is CartComposeFragment }
        val cart = host.childFragmentManager.fragments.single() as CartComposeFragment
        idleUntil { cart.cartStore.stateFlow.value.order.pricing != null }
        assertEquals(900.0, cart.cartStore.stateFlow.value.order.pricing!!.total, 0.0)
    }
}
