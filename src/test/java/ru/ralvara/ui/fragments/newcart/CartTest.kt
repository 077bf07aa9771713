package ru.ralvara.ui.fragments.newcart

import android.view.View
import android.widget.EditText
import app.ui.binding3.DialogConfirmationBinding
import app.ui.dialog.ConfirmationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.profile.OrdersHistoryFragment
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.startedMainActivity

/** Issue 8, cart: two seats taken on from the scheme are listed with their total; removing one by its button prices the rest again on the server;
 * signing in from the cart brings its removed-ticket dialog, whose second button opens the orders list. */
@RunWith(RobolectricTestRunner::class)
class CartTest : LocalServerTest() {
    @Test
    fun removingATicketRecalculatesTheTotal() {
        val (_, cart) = openCart(2)
        val store = cart.cartStore
        assertEquals(3200.0 + 1600.0, store.stateFlow.value.order.pricing!!.total, 0.0)
        val shown = composeTexts(cart.requireView())
        assertTrue(shown.toString(), shown.count { it.startsWith("Билет ") } == 2)

        // The first ticket's remove button, the first control after its header.
        tap(cart.requireView()) { it.startsWith("Билет ") }
        repeat(30) { if (store.stateFlow.value.order.pricing!!.total != 1600.0) idle(1) }
        assertEquals(1600.0, store.stateFlow.value.order.pricing!!.total, 0.0)
        assertEquals(1, composeTexts(cart.requireView()).count { it.startsWith("Билет ") })

        // Back at the buyer step, signing in by its button: the cart's removed-ticket dialog, whose second button opens the orders list.
        val activity = cart.requireActivity()
        activity.onBackPressedDispatcher.onBackPressed()
        idle(5)
        tap(cart.requireView(), cart.getString(R.string.certificates_auth_info_title))
        idle(10)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna@tickets.example")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("anna-2024")
        idle(3)
        activity.findViewById<View>(R.id.signInButton).performClick()
        var dialog: ConfirmationDialog? = null
        repeat(50) { if (dialog == null) { idle(1); dialog = cart.childFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().firstOrNull() } }
        DialogConfirmationBinding.bind(dialog!!.requireView()).leftButton.performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, startedMainActivity(activity)).setup().get().also { idle(5) }
        assertEquals(OrdersHistoryFragment::class.java, main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().javaClass)
    }
}
