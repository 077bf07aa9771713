package ru.ralvara.ui.fragments.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.res.ResourceIds
import items.ProfileItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Refund: from a paid order's details the user picks one of its two seats, sees the refund and confirms it; the profile's refund row then leads through the refund policy to My orders, where the order lists as partly refunded; its refunded seat is not offered for refund again. */
@RunWith(RobolectricTestRunner::class)
class RefundTest : LocalServerTest() {
    private fun View.text(text: String): View =
        if (this is TextView && this.text.toString() == text) this
        else (0 until (this as? ViewGroup)?.childCount.let { it ?: 0 }).firstNotNullOf { runCatching { (this as ViewGroup).getChildAt(it).text(text) }.getOrNull() }

    @Test
    fun oneSeatOfAPaidOrderIsRefunded() {
        val orders = openOrders(pay = true, more = 1)
        val screens = orders.parentFragmentManager
        val nav = orders.findNavController()
        orders.requireView().findViewById<View>(ResourceIds.cardContent).performClick()
        idleUntil { runCatching { screens.fragments.last().requireView().text("Refund") }.isSuccess }
        screens.fragments.last().requireView().text("Refund").performClick()
        idleUntil { screens.fragments.last().view?.let { it.findViewById<View>(R.id.retryButton) != null && runCatching { it.text("Столики, ряд 1, место 1") }.isSuccess } == true }
        val list = screens.fragments.last().requireView()
        list.text("Столики, ряд 1, место 1").performClick()
        list.findViewById<View>(R.id.retryButton).performClick()
        idleUntil { nav.currentDestination!!.id == R.id.refundProductsDetailsFragment && screens.fragments.last().view?.texts()?.any { it.filter(Char::isDigit) == "2800" } == true }
        assertEquals(R.id.refundProductsDetailsFragment, nav.currentDestination!!.id)
        val details = screens.fragments.last().requireView()
        assertTrue(details.texts().toString(), details.texts().any { it.filter(Char::isDigit) == "2800" })
        details.findViewById<View>(R.id.retry_button).performClick()
        idleUntil { screens.fragments.last().view?.findViewById<View>(ResourceIds.dialogPositiveButton) != null }
        screens.fragments.last().requireView().findViewById<View>(ResourceIds.dialogPositiveButton).performClick()
        idleUntil { screens.fragments.last() is ProfileFragment }

        val profile = screens.fragments.last() as ProfileFragment
        profile.profileCallback(ProfileItemType.RETURN_TICKET)
        idle(20)
        screens.fragments.last().requireView().findViewById<View>(R.id.refundButton).performClick()
        idleUntil { screens.fragments.last().view?.texts()?.containsAll(listOf("Partly refunded", "Джаз на Неве")) == true }
        val texts = screens.fragments.last().requireView().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Partly refunded", "Джаз на Неве")))

        // The refunded seat cannot be refunded again: the order's refund offers only the other seat.
        screens.fragments.last().requireView().findViewById<View>(ResourceIds.cardContent).performClick()
        idleUntil { runCatching { screens.fragments.last().requireView().text("Refund") }.isSuccess }
        screens.fragments.last().requireView().text("Refund").performClick()
        idleUntil { screens.fragments.last().view?.let { it.findViewById<View>(R.id.retryButton) != null && "Столики, ряд 1, место 2" in it.texts() } == true }
        val again = screens.fragments.last().requireView().texts()
        assertTrue(again.toString(), "Столики, ряд 1, место 2" in again && "Столики, ряд 1, место 1" !in again)
    }
}
