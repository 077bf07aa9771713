package ru.ralvara.ui.fragments.newcart

import checkout.CustomerField
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idleUntil

/** Checkout: the cart's steps by their buttons: the buyer step refuses empty fields on screen, then the order is created on the server. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest : LocalServerTest() {
    @Test
    fun checkoutOfASeatCreatesTheOrderOnTheServer() {
        val (_, cart) = openCheckout(1)
        val store = cart.cartStore
        assertEquals(3200.0, store.stateFlow.value.order.pricing!!.total, 0.0)

        // The buyer step checks its fields: empty ones keep the user on it, each marked on screen.
        val next = cart.getString(R.string.checkout_next_step)
        tap(cart.requireView(), next)
        idleUntil { store.stateFlow.value.customerInfoErrors.isNotEmpty() }
        assertEquals(0, store.stateFlow.value.currentScreen)
        val error = store.stateFlow.value.customerInfoErrors[CustomerField.EMAIL]!!
        assertTrue(composeTexts(cart.requireView()).toString(), error in composeTexts(cart.requireView()))

        fillBuyer(cart)
        tap(cart.requireView(), next)
        idleUntil { store.stateFlow.value.currentScreen != 0 }
        assertTrue(store.stateFlow.value.customerInfoErrors.isEmpty())
        tap(cart.requireView(), cart.getString(R.string.pay))
        idleUntil { store.stateFlow.value.createdOrder != null }

        // The order now stands on the server, priced as the cart showed it.
        val created = store.stateFlow.value.createdOrder!!
        val answer = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI("${server.baseUrl}/api/orders/${created.orderId}?code=${created.accessCode}")).build(),
            HttpResponse.BodyHandlers.ofString(),
        )
        assertEquals(200, answer.statusCode())
        assertTrue(answer.body(), answer.body().contains("\"orderId\":${created.orderId}"))
        assertEquals(3200.0, created.pricing!!.total, 0.0)
    }
}
