package ru.ralvara.ui.fragments.newcart

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CustomerField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.ui.fragments.scheme.SchemeOpener
import ui.base.sendState
import ui.base.sendWish

/** Issue 8, cart: two seats taken on from the scheme are listed with their total; removing one prices the rest again on the server. */
@RunWith(RobolectricTestRunner::class)
class CartTest : LocalServerTest() {
    @Test
    fun removingATicketRecalculatesTheTotal() {
        val scheme = SchemeOpener(3001)
        val vm = scheme.viewModel
        val stalls = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().first { it.name == "Партер" }
        stalls.seats.take(2).forEachIndexed { i, seat ->
            vm.sendWish(Wish.SelectSeatWish(seat, stalls.id))
            idle(5)
            val dialog = vm.stateFlow.value.seatTariffSelectionDialogData!!
            vm.sendWish(Wish.SelectSeatTariffWish(dialog.seat, dialog.sector, dialog.tariffGroup.tariffs[i]))
            idle(5)
        }
        vm.sendWish(Wish.CheckoutWish)
        idle(30)

        val cart = (hostOf(scheme).childFragmentManager.fragments.single() as CartComposeFragment)
        val store = cart.cartStore
        // The buyer step first, then the step that lists the tickets.
        store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.FIRST_NAME, "Иван"))
        store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.LAST_NAME, "Петров"))
        store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.PHONE, "+79991234567"))
        store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.EMAIL, "ivan@mail.example"))
        store.sendState(CheckoutEvent.PrivacyChanged(true))
        store.sendState(CheckoutEvent.NextPage)
        idle(30)
        assertEquals(3200.0 + 1600.0, store.stateFlow.value.order.pricing!!.total, 0.0)
        val shown = texts(cart.requireView())
        assertTrue(shown.toString(), shown.count { it.startsWith("Билет ") } == 2)

        store.sendState(CheckoutEvent.RemoveTicket(store.stateFlow.value.cartTicketList.first()))
        idle(30)
        assertEquals(1600.0, store.stateFlow.value.order.pricing!!.total, 0.0)
        assertEquals(1, texts(cart.requireView()).count { it.startsWith("Билет ") })
    }

    private fun hostOf(scheme: SchemeOpener): NavHostFragment {
        var c = scheme.nav.context
        while (c !is androidx.fragment.app.FragmentActivity) c = (c as android.content.ContextWrapper).baseContext
        return c.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    }

    /** The texts the Compose screen under [view] shows. */
    private fun texts(view: View): List<String> {
        fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return roots(view).filterIsInstance<RootForTest>().flatMap { root ->
            root.semanticsOwner.unmergedRootSemanticsNode.all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }
    }
}
