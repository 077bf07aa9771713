package ru.ralvara.ui.fragments.newcart

import apiresult.Result2
import app.di.UiComponent
import checkout.CheckoutViewModel
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CustomerField
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.fromEvent
import ui.base.sendState
import ru.ralvara.LocalServerTest
import ru.ralvara.idle

/** Issue 9, checkout: the cart's CheckoutViewModel, built by the cart screen's own factory, prices a seat on the server and creates the order there. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest : LocalServerTest() {
    private fun cart(): CheckoutViewModel {
        val koin = GlobalContext.get()
        // The event the seat screen hands on: its page kit and order kit, as the event page loads them.
        val event = runBlocking {
            val kit = (koin.get<activity.EventIxbeRiaSource>().invoke(2001) as Result2.Success).value
            kit.fromEvent((koin.get<activity.BrataTecSource>().invoke(kit.event.id) as Result2.Success).value)
        }
        val seat = CartTicketDTO(eventId = event.id, sectorId = 71001, sectorName = "Столики", seatId = "710010101", price = 2800.0)
        val screen = CartComposeFragment()
        UiComponent.holder.component.injectCartComposeFragment(screen)
        return (screen.viewModelProvider.get() as CheckoutViewModel.Factory).create(event, listOf(seat), false, false, emptyList())
    }

    @Test
    fun checkoutOfASeatCreatesTheOrderOnTheServer() {
        val cart = cart()
        cart.sendState(CheckoutEvent.Calculate)
        idle(30)
        assertEquals(2800.0, cart.stateFlow.value.order.pricing!!.total, 0.0)

        // The buyer step checks its fields: a wrong e-mail keeps the user on it.
        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.FIRST_NAME, "Иван"))
        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.LAST_NAME, "Петров"))
        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.PHONE, "+79991234567"))
        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.EMAIL, "ivan@mail"))
        cart.sendState(CheckoutEvent.NextPage)
        idle(30)
        assertEquals(setOf(CustomerField.EMAIL), cart.stateFlow.value.customerInfoErrors.keys)
        assertEquals(0, cart.stateFlow.value.currentScreen)

        cart.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.EMAIL, "ivan@mail.example"))
        cart.sendState(CheckoutEvent.NextPage)
        idle(30)
        assertTrue(cart.stateFlow.value.customerInfoErrors.isEmpty())
        cart.sendState(CheckoutEvent.PrivacyChanged(true))
        cart.sendState(CheckoutEvent.Pay)
        idle(30)

        // The order now stands on the server, priced as the cart showed it.
        val created = cart.stateFlow.value.createdOrder!!
        val answer = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI("${server.baseUrl}/api/orders/${created.orderId}?code=${created.accessCode}")).build(),
            HttpResponse.BodyHandlers.ofString(),
        )
        assertEquals(200, answer.statusCode())
        assertTrue(answer.body(), answer.body().contains("\"orderId\":${created.orderId}"))
        assertEquals(2800.0, created.pricing!!.total, 0.0)
    }
}
