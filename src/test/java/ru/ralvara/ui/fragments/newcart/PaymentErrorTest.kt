package ru.ralvara.ui.fragments.newcart

import android.view.View
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import checkout.CheckoutViewModel.CheckoutEvent
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.followBankPage
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.profile.texts
import ui.base.sendState

/**
 * Payment status and errors: the card declined, the user leaves the app and comes back to an order still unpaid,
 * and PaymentErrorDialog offers to repeat or close; paid meanwhile at the bank, the repeat finds it paid: the success screen.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentErrorTest : LocalServerTest() {
    @Test
    fun anUnpaidOrderOnTheReturnAsksToRepeatAndTheRepeatFindsItPaid() {
        val (host, cart) = openCart(1)
        cart.cartStore.sendState(CheckoutEvent.Pay)
        idleUntil { host.childFragmentManager.fragments.last().view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val web = host.childFragmentManager.fragments.last().requireView().findViewById<WebView>(R.id.webView)
        val bank = shadowOf(web).lastLoadedUrl
        followBankPage(web, bank)
        idle(40)
        assertEquals(R.id.paymentFragment, host.navController.currentDestination!!.id)

        // The user leaves for another app and comes back: the order is still unpaid.
        val activity = cart.requireActivity()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        idle(20)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)
        idleUntil { host.navController.currentDestination!!.id == R.id.paymentErrorDialog }
        assertEquals(R.id.paymentErrorDialog, host.navController.currentDestination!!.id)
        val dialog = host.childFragmentManager.fragments.last().requireView()
        assertTrue(cart.getString(R.string.repeat) in dialog.texts())

        // Paid at the bank meanwhile; the repeat checks the order again and finds it paid.
        server.acceptPayments(true)
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI(bank)).build(), HttpResponse.BodyHandlers.ofString()).headers().firstValue("Location").get()
        dialog.findViewById<View>(R.id.rightButton).performClick()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is OrderSuccessfulFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is OrderSuccessfulFragment)
    }
}
