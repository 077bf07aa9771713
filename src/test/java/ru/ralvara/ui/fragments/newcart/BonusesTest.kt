package ru.ralvara.ui.fragments.newcart

import app.di9.ServiceLocator
import checkout.CheckoutViewModel.CheckoutEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ui.base.sendState

/** Issue 9, bonuses: a signed-in buyer's bonuses come off the total, at most as many as the account holds (anna's 1200). */
@RunWith(RobolectricTestRunner::class)
class BonusesTest : LocalServerTest() {
    @Test
    fun bonusesLowerTheTotalUpToTheBalance() {
        val store = openCart(1).second.cartStore
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }

        store.sendState(CheckoutEvent.ApplyBonuses(500))
        idle(30)
        assertEquals(2700.0, store.stateFlow.value.order.pricing!!.total, 0.0)

        store.sendState(CheckoutEvent.ApplyBonuses(5000))
        idle(30)
        assertEquals(2000.0, store.stateFlow.value.order.pricing!!.total, 0.0)
    }
}
