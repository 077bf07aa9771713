package ru.ralvara.ui.fragments.newcart

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle

/** Issue 8, cart: two seats taken on from the scheme are listed with their total; removing one by its button prices the rest again on the server. */
@RunWith(RobolectricTestRunner::class)
class CartTest : LocalServerTest() {
    @Test
    fun removingATicketRecalculatesTheTotal() {
        val (_, cart) = openCart(2)
        val store = cart.cartStore
        assertEquals(3200.0 + 1600.0, store.stateFlow.value.order.pricing!!.total, 0.0)
        val shown = composeTexts(cart.requireView())
        assertTrue(shown.toString(), shown.count { it.startsWith("Билет ") } == 2)

        // The first ticket's remove button, the first control after its header.
        tap(cart.requireView()) { it.startsWith("Билет ") }
        repeat(30) { if (store.stateFlow.value.order.pricing!!.total != 1600.0) idle(1) }
        assertEquals(1600.0, store.stateFlow.value.order.pricing!!.total, 0.0)
        assertEquals(1, composeTexts(cart.requireView()).count { it.startsWith("Билет ") })
    }
}
