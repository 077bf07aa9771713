package ru.ralvara.ui.fragments.newcart

import android.view.View
import android.widget.EditText
import app.ui.dialog.ConfirmationDialog
import app.ui.dialog.InformationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Cart: two seats taken on from the scheme are listed with their total; removing one by its button prices the rest again on the server;
 * signing in from the cart fills the buyer from the profile, with no removed-ticket dialog. */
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
        idleUntil { store.stateFlow.value.order.pricing!!.total == 1600.0 }
        assertEquals(1600.0, store.stateFlow.value.order.pricing!!.total, 0.0)
        assertEquals(1, composeTexts(cart.requireView()).count { it.startsWith("Билет ") })

        // Back at the buyer step, signing in by its button: the buyer is anna from her profile, and no ticket is said removed.
        val activity = cart.requireActivity()
        activity.onBackPressedDispatcher.onBackPressed()
        idle(5)
        tap(cart.requireView(), cart.getString(R.string.certificates_auth_info_title))
        idle(10)
        activity.findViewById<EditText>(R.id.emailEditText).setText("anna@tickets.example")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("anna-2024")
        idle(3)
        activity.findViewById<View>(R.id.signInButton).performClick()
        idleUntil { store.stateFlow.value.order.customer.lastName == "Смирнова" }
        assertTrue(cart.childFragmentManager.fragments.none { it is ConfirmationDialog || it is InformationDialog })
        assertEquals("Смирнова", store.stateFlow.value.order.customer.lastName)
    }
}
