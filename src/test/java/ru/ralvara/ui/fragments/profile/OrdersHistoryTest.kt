package ru.ralvara.ui.fragments.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.startedMainActivity
import ru.ralvara.ui.activities.MainActivity

/** My orders: the signed-in user's unpaid order stands in the list with its sum, and its pay action opens the bank's page for it, which Back leaves for the list again; so too on the list that the link ticketapp://ticket opens. */
@RunWith(RobolectricTestRunner::class)
class OrdersHistoryTest : LocalServerTest() {
    @Test
    fun anUnpaidOrderIsListedAndItsPayActionOpensTheBanksPage() {
        val orders = openOrders(pay = false)
        val list = orders.requireView()
        assertTrue(list.texts().toString(), "Джаз на Неве" in list.texts() && list.texts().any { it.filter(Char::isDigit) == "2800" })
        assertTrue(list.texts().toString(), list.texts().any { it.matches(Regex("Order \\d+")) })

        list.findViewById<android.view.View>(R.id.totalSumButton).performClick()
        idleUntil { orders.parentFragmentManager.fragments.last().view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val nav = orders.findNavController()
        assertEquals(R.id.paymentFragment, nav.currentDestination!!.id)
        val bank = shadowOf(orders.parentFragmentManager.fragments.last().requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(bank, bank.startsWith("${server.baseUrl}/bank/pay?orderId="))
        orders.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle(10)
        assertEquals(R.id.ordersHistoryFragment, nav.currentDestination!!.id)

        val link = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ticketapp://ticket"))).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, startedMainActivity(link)).setup().get()
        idleUntil { (main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull() as? OrdersHistoryFragment)?.view?.texts()?.contains("Джаз на Неве") == true }
        val linked = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as OrdersHistoryFragment
        assertTrue("Джаз на Неве" in linked.requireView().texts())
        linked.requireView().findViewById<View>(R.id.totalSumButton).performClick()
        idleUntil { linked.findNavController().currentDestination!!.id == R.id.paymentFragment }
        assertEquals(R.id.paymentFragment, linked.findNavController().currentDestination!!.id)
        main.onBackPressedDispatcher.onBackPressed()
        idle(10)
        assertEquals(R.id.ordersFragment, linked.findNavController().currentDestination!!.id)
    }
}

/** My orders, back from another screen: pull-to-refresh works only while the list is at its top. */
@RunWith(RobolectricTestRunner::class)
class OrdersHistoryBackTest : LocalServerTest() {
    @Test
    fun backOnTheListPullToRefreshIsOnlyAtItsTop() {
        val orders = openOrders(pay = false)
        (710010102..710010106).forEach(::orderSeat)
        // To the bank's page and back: the list's view is made anew and shows all six orders.
        orders.requireView().findViewById<View>(R.id.totalSumButton).performClick()
        idleUntil { orders.findNavController().currentDestination!!.id == R.id.paymentFragment }
        idle(10)
        orders.requireActivity().onBackPressedDispatcher.onBackPressed()
        idleUntil { (orders.view?.findViewById<RecyclerView>(R.id.ordersHistory)?.adapter?.itemCount ?: 0) >= 6 }
        val list = orders.requireView().findViewById<RecyclerView>(R.id.ordersHistory)
        idle(10)
        list.scrollBy(0, 3000)
        idle(5)
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
        assertFalse(orders.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled)
    }
}
