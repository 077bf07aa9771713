package ru.ralvara.ui.fragments.newcart

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Discounts: the server refuses a wrong promo code, typed and applied by taps, the field says why and the total stays; a right one takes its 10% off. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest : LocalServerTest() {
    @Test
    fun aWrongCodeIsRefusedAndARightOneLowersTheTotal() {
        val cart = openCart(1).second
        val store = cart.cartStore
        assertEquals(3200.0, store.stateFlow.value.order.pricing!!.total, 0.0)

        fun apply(code: String) {
            type(cart.requireView(), cart.getString(R.string.ch_title_promocode), code)
            tap(cart.requireView(), cart.getString(R.string.ch_button_apply_promocode))
            idle(30)
        }
        apply("ROCK11")
        idleUntil { cart.getString(R.string.ch_promocode_error) in composeTexts(cart.requireView()) }
        val refused = store.stateFlow.value
        assertTrue(composeTexts(cart.requireView()).toString(), cart.getString(R.string.ch_promocode_error) in composeTexts(cart.requireView()))
        assertNull(refused.order.promotionApplication)
        assertEquals(3200.0, refused.order.pricing!!.total, 0.0)

        apply("ROCK10")
        idleUntil { store.stateFlow.value.order.promotionApplication?.code == "ROCK10" }
        assertEquals("ROCK10", store.stateFlow.value.order.promotionApplication?.code)
        assertEquals(2880.0, store.stateFlow.value.order.pricing!!.total, 0.0)
    }
}
