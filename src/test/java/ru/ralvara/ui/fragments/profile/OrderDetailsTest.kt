package ru.ralvara.ui.fragments.profile

import androidx.navigation.fragment.findNavController
import app.res.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle

/** Issue 10, order details: a paid order's card in My orders opens its details: each seat bought, and the sum paid. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest : LocalServerTest() {
    @Test
    fun aPaidOrderOpensWithItsSeatsAndSum() {
        val orders = openOrders(pay = true, more = 1)
        orders.requireView().findViewById<android.view.View>(ResourceIds.cardContent).performClick()
        idle(20)
        assertEquals(R.id.ordersHostFragment, orders.findNavController().currentDestination!!.id)
        val details = orders.parentFragmentManager.fragments.last().requireView().texts()
        assertTrue(details.toString(), details.containsAll(listOf("Paid", "Столики, ряд 1, место 1", "Столики, ряд 1, место 2")))
        assertTrue(details.toString(), details.any { it.filter(Char::isDigit) == "5600" })
    }
}
