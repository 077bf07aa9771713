package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.all
import ru.ralvara.idleUntil
import ru.ralvara.ui.dialogs.SellEntirelyPromptDialog
import ru.ralvara.ui.fragments.newcart.CartComposeFragment
import ru.ralvara.ui.fragments.newcart.composeTexts
import ru.ralvara.ui.fragments.newcart.leaveBuyerStep
import ru.ralvara.ui.fragments.scheme.tap

/** Sell entirely: a sector sold only whole asks first; agreed, all its places go into the selection at once. Taken alone, it shows its removable card, and the list's Buy takes its places to the cart. At the checkout each of its places names the tariff it is sold at. */
@RunWith(RobolectricTestRunner::class)
class SellEntirelyTest : LocalServerTest() {
    @Test
    fun aSectorSoldWholeIsAddedWithAllItsPlacesOnceAgreed() {
        val (host, list) = openSectorList(2, 3002)
        list.tapSector("Ложа")

        val dialog = host.childFragmentManager.fragments.last() as SellEntirelyPromptDialog
        assertEquals("Ложа", dialog.args.sectorName)
        assertEquals("Add to cart", dialog.binding.addButton.text.toString())
        dialog.binding.addButton.performClick()
        idleUntil { list.viewModel.stateFlow.value.selectedTickets.isNotEmpty() }
        val ticket = list.viewModel.stateFlow.value.selectedTickets.single()
        assertEquals("Ложа", ticket.sectorName)
        assertEquals(4, ticket.priceGroups.single().quantity)

        val row = list.requireView().findViewById<View>(R.id.buyTicketsWithInfoButtonView).findViewById<RecyclerView>(R.id.ticketsList)
        idleUntil(20) { row.isShown && row.all().any { it.id == R.id.infoRowIcon && it.isShown } }
        assertEquals(1, row.all().count { it.id == R.id.infoRowIcon && it.isShown })
        assertTrue(row.all().any { it is TextView && it.isShown && it.text.toString() == "Ложа" })
        val buy = list.requireView().findViewById<View>(R.id.buyTicketsButton)
        assertTrue(buy.isShown)
        val at = IntArray(2).also { buy.getLocationInWindow(it) }
        tap(list.requireActivity().window.decorView, at[0] + buy.width / 2f, at[1] + buy.height / 2f)
        idleUntil(30) { host.navController.currentDestination!!.id == R.id.cartComposeFragment }
        val cart = host.childFragmentManager.primaryNavigationFragment as CartComposeFragment
        idleUntil(30) { cart.cartStore.stateFlow.value.order.pricing != null }
        assertEquals(List(4) { "Ложа 1200.0" }, cart.cartStore.stateFlow.value.cartTicketList.map { "${it.sectorName} ${it.price}" })
        assertEquals(4800.0, cart.cartStore.stateFlow.value.order.pricing!!.total, 0.0)
        leaveBuyerStep(cart)
        assertEquals(List(4) { "Взрослый" }, composeTexts(cart.requireView()).filter { it in listOf("Взрослый", cart.getString(R.string.sold_out_title)) })
    }
}
