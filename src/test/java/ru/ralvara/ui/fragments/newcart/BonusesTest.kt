package ru.ralvara.ui.fragments.newcart

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idleUntil

/** Bonuses: a signed-in buyer's bonuses, typed in the cart's bonus sheet, come off the total, at most as many as the account holds (anna's 1200). */
@RunWith(RobolectricTestRunner::class)
class BonusesTest : LocalServerTest() {
    @Test
    fun bonusesLowerTheTotalUpToTheBalance() {
        val cart = openCart(1, signedIn = true).second
        val store = cart.cartStore

        fun apply(amount: String, total: Double) {
            tap(cart.requireView(), cart.getString(R.string.checkout_bonuses_button))
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            type(sheet, null, amount)
            tap(sheet, cart.getString(R.string.apply_bonus))
            idleUntil { store.stateFlow.value.order.pricing!!.total == total }
            assertEquals(total, store.stateFlow.value.order.pricing!!.total, 0.0)
        }
        apply("500", 2700.0)
        // The sheet takes no more than the server allows.
        apply("5000", 2000.0)
    }
}
