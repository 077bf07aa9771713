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
import ru.ralvara.idleUntil

/** Order details: a paid order's card in My orders opens its details: each seat bought at its own price, and the sum paid. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest : LocalServerTest() {
    @Test
    fun aPaidOrderOpensWithItsSeatsAndSum() {
        // Two seats of the stalls at two tariffs, 3 200 and 1 600.
        val seats = listOf(92001, 92002).mapIndexed { i, tariff -> """{"tariffId":$tariff,"placement":{"sectorId":72001,"seatId":${720010101 + i}}}""" }
        val orders = openOrders(pay = true, eventId = 52001, seats = seats.joinToString(","))
        orders.requireView().findViewById<android.view.View>(ResourceIds.cardContent).performClick()
        idleUntil { orders.parentFragmentManager.fragments.last().view?.texts()?.contains("Партер, ряд 1, место 2") == true }
        assertEquals(R.id.ordersHostFragment, orders.findNavController().currentDestination!!.id)
        val details = orders.parentFragmentManager.fragments.last().requireView().texts()
        assertTrue(details.toString(), details.containsAll(listOf("Paid", "Партер, ряд 1, место 1", "Партер, ряд 1, место 2")))
        // Each seat at its own price, and the sum.
        for (price in listOf("3200", "1600", "4800")) assertTrue(details.toString(), details.any { it.filter(Char::isDigit) == price })
    }
}
