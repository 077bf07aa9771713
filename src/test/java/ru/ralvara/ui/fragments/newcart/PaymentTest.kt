package ru.ralvara.ui.fragments.newcart

import android.webkit.WebView
import app.unpaid.UnpaidTicketStore
import checkout.CheckoutViewModel.CheckoutEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.followBankPage
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.profile.texts
import ui.base.sendState

/**
 * Pay and order success: the cart's pay button creates the order and opens the bank's page; the card declined,
 * the screen waits on the unpaid order; paid on the repeat, the success screen follows and the unpaid order is gone.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentTest : LocalServerTest() {
    @Test
    fun aDeclinedCardLeavesTheOrderUnpaidAndThePaidRepeatEndsOnTheSuccessScreen() {
        val (host, cart) = openCart(1)
        cart.cartStore.sendState(CheckoutEvent.Pay)
        idleUntil { cart.cartStore.stateFlow.value.createdOrder != null && host.childFragmentManager.fragments.last().view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val orderId = cart.cartStore.stateFlow.value.createdOrder!!.orderId!!
        assertEquals(R.id.paymentFragment, host.navController.currentDestination!!.id)
        assertNotNull(UnpaidTicketStore.findTicket(orderId.toString()))
        val web = host.childFragmentManager.fragments.last().requireView().findViewById<WebView>(R.id.webView)
        val bank = shadowOf(web).lastLoadedUrl
        assertTrue(bank, bank.startsWith("${server.baseUrl}/bank/pay?orderId=$orderId"))

        // The bank's page answers and sends the web view on to the order's completion address.
        fun bankPage() {
            followBankPage(web, bank)
            idle(40)
        }
        bankPage()
        idleUntil { cart.getString(R.string.payment_delaying) in cart.requireActivity().window.decorView.texts() }
        // Declined: the order stays unpaid and the payment screen waits on it, saying so.
        assertEquals(R.id.paymentFragment, host.navController.currentDestination!!.id)
        assertTrue(cart.getString(R.string.payment_delaying) in cart.requireActivity().window.decorView.texts())
        assertNotNull(UnpaidTicketStore.findTicket(orderId.toString()))

        server.acceptPayments(true)
        bankPage()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is OrderSuccessfulFragment && host.childFragmentManager.fragments.any { it is rating.RateAppDialog } }
        // Paid: the success screen, with the first purchase's rate-app prompt over it.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is OrderSuccessfulFragment)
        assertTrue(host.childFragmentManager.fragments.any { it is rating.RateAppDialog })
        assertNull(UnpaidTicketStore.findTicket(orderId.toString()))
    }
}
