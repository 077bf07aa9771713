package ru.ralvara.ui.fragments.certificates

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di9.ServiceLocator
import checkout.CertificatesViewModel2.CertificatesWish
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.followBankPage
import ru.ralvara.idle
import ru.ralvara.ui.fragments.newcart.CartComposeFragment
import ru.ralvara.ui.fragments.newcart.OrderSuccessfulFragment
import ru.ralvara.ui.fragments.newcart.openCart
import ui.base.sendWish

/**
 * Certificates in the cart: from the cart's button the certificates screen refuses a code that names no certificate,
 * adds one by its code to the signed-in buyer, and the one ticked comes back to the cart, which the server prices again;
 * a second one with it covers the order in full, which is paid as any other and ends on the success screen.
 */
@RunWith(RobolectricTestRunner::class)
class CartCertificatesTest : LocalServerTest() {
    @Test
    fun aCertificateAddedByItsCodeLowersTheCartTotal() {
        val (host, cart) = openCart(1)
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        assertEquals(3200.0, cart.cartStore.stateFlow.value.order.pricing!!.total, 0.0)

        click(cart.requireView(), cart.getString(R.string.ch_add_certificate_button))
        val screen = waitFor { host.childFragmentManager.fragments.singleOrNull() as? AddCertificateFragment }
        val vm = screen.viewModel
        waitFor { vm.stateFlow.value.takeIf { !it.loading } }

        vm.sendWish(CertificatesWish.AddCertificate("GIFT-0000"))
        // A code that names no certificate: the sheet opens again, marked.
        assertTrue(waitFor { vm.stateFlow.value.takeIf { it.numberError } }.showAddBottomSheet)

        // The right code, typed into the sheet and sent by its Add button.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        node(sheet) { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("GIFT-1000"))
        idle(2)
        click(sheet, "Add")
        val certificate = waitFor { vm.stateFlow.value.certificates.singleOrNull()?.takeIf { !vm.stateFlow.value.loading } }
        vm.sendWish(CertificatesWish.SelectCertificate(true, certificate))
        vm.sendWish(CertificatesWish.ApplyCertificates)

        val back = waitFor { host.childFragmentManager.fragments.singleOrNull() as? CartComposeFragment }
        val order = waitFor { back.cartStore.stateFlow.value.order.takeIf { it.pricing?.total != 3200.0 } }
        assertEquals(listOf(certificate.id), order.certificates.map { it.id })
        assertEquals(2200.0, order.pricing!!.total, 0.0)

        click(back.requireView(), cart.getString(R.string.ch_add_certificate_button))
        val more = waitFor { host.childFragmentManager.fragments.singleOrNull() as? AddCertificateFragment }.viewModel
        waitFor { more.stateFlow.value.takeIf { !it.loading } }
        more.sendWish(CertificatesWish.AddCertificate("GIFT-3000"))
        val second = waitFor { more.stateFlow.value.certificates.find { it.id != certificate.id }?.takeIf { !more.stateFlow.value.loading } }
        more.sendWish(CertificatesWish.SelectCertificate(true, second))
        more.sendWish(CertificatesWish.ApplyCertificates)
        val covered = waitFor { host.childFragmentManager.fragments.singleOrNull() as? CartComposeFragment }
        waitFor { covered.cartStore.stateFlow.value.order.takeIf { it.pricing?.total == 0.0 } }

        // Pay: the bank's page (accepting) sends the web view on to the order's completion address.
        server.acceptPayments(true)
        click(covered.requireView(), cart.getString(R.string.pay))
        val web = waitFor { host.childFragmentManager.fragments.last().view?.findViewById<WebView>(R.id.webView) }
        followBankPage(web)
        waitFor { host.childFragmentManager.primaryNavigationFragment as? OrderSuccessfulFragment }
    }

    private fun <T : Any> waitFor(get: () -> T?): T {
        repeat(300) { get()?.let { return it }; idle(1) }
        return get() ?: throw AssertionError("The expected state did not come")
    }

    /** The first Compose node under [view] that [match] picks. */
    private fun node(view: View, match: (SemanticsNode) -> Boolean): SemanticsNode {
        fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return roots(view).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.rootSemanticsNode.all() }.first(match)
    }

    /** Taps the Compose node under [view] that shows [text]. */
    private fun click(view: View, text: String) {
        node(view) { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle(5)
    }
}
