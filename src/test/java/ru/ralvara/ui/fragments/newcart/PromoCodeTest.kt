package ru.ralvara.ui.fragments.newcart

import checkout.CheckoutViewModel.CheckoutEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ui.base.sendState

/** Issue 9, discounts: the server refuses a wrong promo code and the sheet stays open on the same total; a right one takes its 10% off. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest : LocalServerTest() {
    @Test
    fun aWrongCodeIsRefusedAndARightOneLowersTheTotal() {
        val store = openCart(1).second.cartStore
        assertEquals(3200.0, store.stateFlow.value.order.pricing!!.total, 0.0)

        store.sendState(CheckoutEvent.ApplyPromoCode("ROCK11"))
        idle(30)
        val refused = store.stateFlow.value
        assertTrue(refused.isPromoCodeInputVisible)
        assertNull(refused.order.promotionApplication)
        assertEquals(3200.0, refused.order.pricing!!.total, 0.0)

        store.sendState(CheckoutEvent.ApplyPromoCode("ROCK10"))
        idle(30)
        assertEquals("ROCK10", store.stateFlow.value.order.promotionApplication?.code)
        assertEquals(2880.0, store.stateFlow.value.order.pricing!!.total, 0.0)
    }
}
