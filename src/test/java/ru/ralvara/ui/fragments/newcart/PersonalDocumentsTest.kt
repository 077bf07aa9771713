package ru.ralvara.ui.fragments.newcart

import apiresult.Result2
import app.di.UiComponent
import app.nav.args.CheckoutStep
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CustomerField
import checkout.TicketField
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferences
import ru.ralvara.LocalServerTest
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.fromEvent
import ru.ralvara.idleUntil
import ui.base.sendState

/** Named tickets: the personal documents step holds the buyer until each ticket's document and both agreements are given. */
@RunWith(RobolectricTestRunner::class)
class PersonalDocumentsTest : LocalServerTest() {
    @Test
    fun theDocumentsStepChecksTheTicketsDocumentAndItsAgreements() {
        val koin = GlobalContext.get()
        val event = runBlocking {
            val kit = (koin.get<activity.EventIxbeRiaSource>().invoke(3003) as Result2.Success).value
            kit.fromEvent((koin.get<activity.BrataTecSource>().invoke(kit.event.id) as Result2.Success).value)
        }
        val ticket = CartTicketDTO(eventId = event.id, sectorId = 72004, sectorName = "Танцпол", price = 2500.0)
        val screen = CartComposeFragment()
        UiComponent.holder.component.injectCartComposeFragment(screen)
        val cart = (screen.viewModelProvider.get() as checkout.CheckoutViewModel.Factory).create(event, listOf(ticket), false, false, emptyList())
        cart.sendState(CheckoutEvent.Calculate)
        idleUntil { cart.stateFlow.value.order.pricing != null }
        assertEquals(listOf(CheckoutStep.USER_INFO, CheckoutStep.PERSONAL_DOCUMENTS, CheckoutStep.CHECKOUT), cart.stateFlow.value.cartScreens)
        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.FIRST_NAME, "Иван"))
        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.LAST_NAME, "Петров"))
        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.PHONE, "+79991234567"))
        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.EMAIL, "ivan@mail.example"))
        cart.sendState(CheckoutEvent.PrivacyChanged(true))
        cart.sendState(CheckoutEvent.NextPage)
        idleUntil { cart.stateFlow.value.currentScreen == 1 }
        assertEquals(1, cart.stateFlow.value.currentScreen)

        // Nothing given: the ticket's fields and both agreements are flagged, and the step stays.
        cart.sendState(CheckoutEvent.NextPage)
        idleUntil { cart.stateFlow.value.pdnErrors.isNotEmpty() }
        assertEquals(setOf(ticket.id, -1001, -1002), cart.stateFlow.value.pdnErrors.keys)
        assertEquals(1, cart.stateFlow.value.currentScreen)

        // The document type as the selection screen stores it (Паспорт РФ, with a series), then its fields.
        koin.get<AppPreferences>().cartExtendedFields = mapOf(ticket.id to CartExtendedFieldsDTO(pdnId = 1, pdnName = "Паспорт РФ", needPdnSet = true))
        cart.sendState(CheckoutEvent.RestorePersonalData)
        cart.sendState(CheckoutEvent.PdnFieldChanged(ticket.id, TicketField.FIRST_NAME, "Иван"))
        cart.sendState(CheckoutEvent.PdnFieldChanged(ticket.id, TicketField.LAST_NAME, "Петров-Водкин"))
        cart.sendState(CheckoutEvent.PdnFieldChanged(ticket.id, TicketField.NUMBER, "123456"))
        cart.sendState(CheckoutEvent.PdnTermsChecked(true))
        cart.sendState(CheckoutEvent.PdnPolicyChecked(true))
        cart.sendState(CheckoutEvent.NextPage)
        idleUntil { cart.stateFlow.value.pdnErrors.mapValues { it.value.keys } == mapOf(ticket.id to setOf(TicketField.SET)) }
        assertEquals(mapOf(ticket.id to setOf(TicketField.SET)), cart.stateFlow.value.pdnErrors.mapValues { it.value.keys })
        assertEquals(1, cart.stateFlow.value.currentScreen)

        cart.sendState(CheckoutEvent.PdnFieldChanged(ticket.id, TicketField.SET, "4510"))
        cart.sendState(CheckoutEvent.NextPage)
        idleUntil { cart.stateFlow.value.currentScreen == 2 }
        assertEquals(2, cart.stateFlow.value.currentScreen)
    }
}
