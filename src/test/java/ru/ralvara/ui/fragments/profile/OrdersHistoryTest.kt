package ru.ralvara.ui.fragments.profile

import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle

/** Issue 10, my orders: the signed-in user's unpaid order stands in the list with its sum, and its pay action opens the bank's page for it, which Back leaves for the list again. */
@RunWith(RobolectricTestRunner::class)
class OrdersHistoryTest : LocalServerTest() {
    @Test
    fun anUnpaidOrderIsListedAndItsPayActionOpensTheBanksPage() {
        val orders = openOrders(pay = false)
        val list = orders.requireView()
        assertTrue(list.texts().toString(), "Джаз на Неве" in list.texts() && list.texts().any { it.filter(Char::isDigit) == "2800" })
        assertTrue(list.texts().toString(), list.texts().any { it.matches(Regex("Order \\d+")) })

        list.findViewById<android.view.View>(R.id.totalSumButton).performClick()
        idle(20)
        val nav = orders.findNavController()
        assertEquals(R.id.paymentFragment, nav.currentDestination!!.id)
        val bank = shadowOf(orders.parentFragmentManager.fragments.last().requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(bank, bank.startsWith("${server.baseUrl}/bank/pay?orderId="))
        orders.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle(10)
        assertEquals(R.id.ordersHistoryFragment, nav.currentDestination!!.id)
    }
}
