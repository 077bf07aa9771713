package ru.ralvara.ui.fragments.newcart

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.nav.args.CheckoutStep
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import checkout.CheckoutViewModel
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CustomerField
import apiresult.Result2
import app.di.UiComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.fromEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.scheme.SchemeOpener
import ui.base.sendState
import ui.base.sendWish

/**
 * The steps an event's order may add: additional services (priced by the server), a fan ID per ticket, and
 * fields per ticket; each step holds the buyer until its fields are right.
 */
@RunWith(RobolectricTestRunner::class)
class ExtraStepsTest : LocalServerTest() {
    @Test
    fun servicesFanIdAndTicketFieldsHoldTheBuyerUntilRight() {
        val store = cartOf(2004)
        assertEquals(listOf(CheckoutStep.ADDITIONAL_SERVICES, CheckoutStep.USER_INFO, CheckoutStep.FAN_ID, CheckoutStep.CHECKOUT), store.stateFlow.value.cartScreens)
        assertEquals(4500.0, store.stateFlow.value.order.pricing!!.total, 0.0)

        store.sendState(CheckoutEvent.ServiceSelected(true, store.stateFlow.value.event.supplementaryServices.first { it.name == "Программка спектакля" }))
        waitFor { store.stateFlow.value.order.pricing?.total == 4800.0 }
        store.sendState(CheckoutEvent.NextPage)
        fillBuyer(store)
        waitFor { store.stateFlow.value.currentScreen == 2 }

        // No fan ID: the ticket is flagged and the step stays; with one, on to the checkout.
        val ticket = store.stateFlow.value.cartTicketList.single().id
        store.sendState(CheckoutEvent.NextPage)
        waitFor { store.stateFlow.value.fanCodeErrors.keys == setOf(ticket) }
        assertEquals(2, store.stateFlow.value.currentScreen)
        store.sendState(CheckoutEvent.FanCodeChanged(ticket, "770012345678"))
        store.sendState(CheckoutEvent.NextPage)
        waitFor { store.stateFlow.value.currentScreen == 3 }
        assertEquals(4800.0, store.stateFlow.value.order.pricing!!.total, 0.0)

        // Row 1, seat 1 of the stand-up's hall.
        ticketFields(checkoutOf(2003, 71003, 710030101))
    }

    private fun ticketFields(store: CheckoutViewModel) {
        assertEquals(listOf(CheckoutStep.USER_INFO, CheckoutStep.ADDITIONAL_TICKETS_FIELDS, CheckoutStep.CHECKOUT), store.stateFlow.value.cartScreens)
        fillBuyer(store)
        waitFor { store.stateFlow.value.currentScreen == 1 }

        // The required birth date is missing, then in the future; the optional field may stay empty.
        val ticket = store.stateFlow.value.cartTicketList.single().id
        store.sendState(CheckoutEvent.NextPage)
        waitFor { store.stateFlow.value.ticketFieldErrors[ticket] == listOf("birth_date") }
        store.sendState(CheckoutEvent.TicketAdditionalFieldChanged(ticket, "birth_date", "01012099"))
        waitFor { store.stateFlow.value.ticketFieldErrors[ticket] == null }
        store.sendState(CheckoutEvent.NextPage)
        waitFor { store.stateFlow.value.ticketFieldErrors[ticket] == listOf("birth_date") }
        assertEquals(1, store.stateFlow.value.currentScreen)
        store.sendState(CheckoutEvent.TicketAdditionalFieldChanged(ticket, "birth_date", "15061990"))
        store.sendState(CheckoutEvent.NextPage)
        waitFor { store.stateFlow.value.currentScreen == 2 }
    }

    /** The cart of event [eventId]'s first seat of its first sector, reached through its scheme. */
    private fun cartOf(eventId: Int): CheckoutViewModel {
        val scheme = SchemeOpener(eventId)
        val vm = scheme.viewModel
        val sector = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().first()
        vm.sendWish(Wish.SelectSeatWish(sector.seats.first(), sector.id))
        idleUntil { vm.stateFlow.value.let { it.seatTariffSelectionDialogData != null || it.selectedTickets.isNotEmpty() } }
        // A sector of one tariff takes the seat at once; else its dialog asks.
        vm.stateFlow.value.seatTariffSelectionDialogData?.let { dialog ->
            vm.sendWish(Wish.SelectSeatTariffWish(dialog.seat, dialog.sector, dialog.tariffGroup.tariffs.first()))
            idleUntil { vm.stateFlow.value.selectedTickets.isNotEmpty() }
        }
        vm.sendWish(Wish.CheckoutWish)
        var c = scheme.nav.context
        while (c !is FragmentActivity) c = (c as android.content.ContextWrapper).baseContext
        val host = c.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        waitFor { host.childFragmentManager.fragments.singleOrNull() is CartComposeFragment }
        return (host.childFragmentManager.fragments.single() as CartComposeFragment).cartStore.also {
            waitFor { it.stateFlow.value.order.pricing != null }
        }
    }

    /** The cart of event [eventId]'s seat [seatId] in sector [sectorId] as its scheme hands it on (the app is already running). */
    private fun checkoutOf(eventId: Int, sectorId: Int, seatId: Int): CheckoutViewModel {
        val koin = GlobalContext.get()
        val event = runBlocking {
            val kit = (koin.get<activity.EventIxbeRiaSource>().invoke(eventId) as Result2.Success).value
            kit.fromEvent((koin.get<activity.BrataTecSource>().invoke(kit.event.id) as Result2.Success).value)
        }
        val ticket = CartTicketDTO(eventId = event.id, sectorId = sectorId, sectorName = "", seatId = seatId.toString())
        val screen = CartComposeFragment()
        UiComponent.holder.component.injectCartComposeFragment(screen)
        val cart = (screen.viewModelProvider.get() as CheckoutViewModel.Factory).create(event, listOf(ticket), false, false, emptyList())
        cart.sendState(CheckoutEvent.Calculate)
        waitFor { cart.stateFlow.value.order.pricing != null }
        return cart
    }

    private fun fillBuyer(store: CheckoutViewModel) {
        store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.FIRST_NAME, "Иван"))
        store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.LAST_NAME, "Петров"))
        store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.PHONE, "+79991234567"))
        store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.EMAIL, "ivan@mail.example"))
        store.sendState(CheckoutEvent.PrivacyChanged(true))
        store.sendState(CheckoutEvent.NextPage)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(300) { if (done()) return; idle(1) }
        if (!done()) throw AssertionError("The expected state did not come")
    }
}
