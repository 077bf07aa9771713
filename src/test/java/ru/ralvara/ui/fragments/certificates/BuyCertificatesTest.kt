package ru.ralvara.ui.fragments.certificates

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import checkout.CheckoutViewModel.CheckoutEvent
import list.items.CertificateAmountNominalItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.feature.auth.ui.fragments.SignInFragment
import ru.ralvara.followBankPage
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.startedMainActivity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragment
import ru.ralvara.ui.fragments.newcart.OrderSuccessfulFragment
import ru.ralvara.ui.fragments.newcart.openCart
import ru.ralvara.ui.fragments.profile.click
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.ui.fragments.profile.signInFromProfile
import ru.ralvara.ui.fragments.profile.texts
import ui.base.sendState

/**
 * Buying a gift certificate: signed in, the certificates link opens the purchase page; a nominal picked, the order
 * form filled and sent, the bank's page declines the card and the payment screen waits; accepted, the success screen, whose
 * "to main" button opens the home page.
 */
@RunWith(RobolectricTestRunner::class)
class BuyCertificatesTest : LocalServerTest() {
    @Test
    fun aPickedNominalIsOrderedPaidAndEndsOnTheSuccessScreen() {
        val (first, _) = openProfileTab()
        signInFromProfile(first)
        idle(20)
        val linked = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ticketapp://certificates"))).setup().get()
        idle(20)
        val sent = generateSequence { shadowOf(linked).nextStartedActivity }.last { it.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, sent).setup().get()

        val buy = screen<BuyCertificatesFragment>(main)
        pickFirstNominal(buy)
        // The total button sits 16dp inside its card.
        assertEquals((16 * buy.resources.displayMetrics.density).toInt(), buy.requireView().findViewById<View>(R.id.totalSumButton).left)
        buy.requireView().findViewById<View>(R.id.totalSumButton).performClick()

        val form = screen<OrderCertificateFragment>(main)
        with(form.binding) {
            personalInfoView.findViewById<EditText>(R.id.namesInput).setText("Анна Иванова")
            personalInfoView.findViewById<EditText>(R.id.payedEmailInput).setText("anna@tickets.example")
            personalInfoView.findViewById<EditText>(R.id.recipientEmailInput).setText("friend@mail.example")
            privacyAgreement.findViewById<CheckBox>(R.id.checkBox).performClick()
            idle(3)
            actionButton.performClick()
        }

        val payment = screen<CertificatePaymentFragment>(main)
        val web = payment.requireView().findViewById<WebView>(R.id.webView)
        val bank = shadowOf(web).lastLoadedUrl
        fun bankPage() {
            followBankPage(web, bank)
            idle(20)
        }
        bankPage()
        idleUntil { payment.getString(R.string.certificate_payment_error) in main.window.decorView.texts() }
        // Declined: the payment screen stays and says the payment is awaited.
        assertTrue(current(main) is CertificatePaymentFragment)
        assertTrue(payment.getString(R.string.certificate_payment_error) in main.window.decorView.texts())

        server.acceptPayments(true)
        bankPage()
        val done = screen<OrderCertificateSuccessfulFragment>(main)
        assertTrue("friend@mail.example" in done.requireView().texts().joinToString())

        // "To main" starts the app again on its home page.
        done.requireView().findViewById<View>(R.id.goToMain).performClick()
        idle(5)
        val home = generateSequence { shadowOf(main).nextStartedActivity }.last { it.component?.className == MainActivity::class.java.name }
        assertTrue(screen<Fragment>(Robolectric.buildActivity(MainActivity::class.java, home).setup().get()) is MainPageFragment)
    }
}

private fun current(main: FragmentActivity): Fragment? =
    main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()

private inline fun <reified T : Fragment> screen(main: FragmentActivity): T {
    repeat(100) { (current(main) as? T)?.let { return it }; idle(1) }
    throw AssertionError("${T::class.simpleName} did not open; on screen: ${current(main)}")
}

/** Taps the first nominal's button on the purchase page, once its rows are loaded. */
private fun pickFirstNominal(buy: BuyCertificatesFragment) {
    idleUntil { buy.viewModel.stateFlow.value.items.any { it is CertificateAmountNominalItem } }
    val row = buy.viewModel.stateFlow.value.items.indexOfFirst { it is CertificateAmountNominalItem }
    // Robolectric's window is not in touch mode, so the count field took the first focus, which a tap on a touch screen
    // leaves alone; its focus loss would report the count from before the tap. The focus goes to the total button first.
    buy.requireView().findViewById<View>(R.id.totalSumButton).requestFocus()
    buy.requireView().findViewById<RecyclerView>(R.id.list).click(row, R.id.clearButton)
}

/**
 * A guest's order: the success screen's certificate offer opens the purchase page; on the order form, the sign-in
 * prompt's button opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
class GuestCertificateOrderSignInTest : LocalServerTest() {
    @Test
    fun theOrderFormsSignInButtonOpensTheSignInScreen() {
        server.acceptPayments(true)
        val (host, cart) = openCart(1)
        cart.cartStore.sendState(CheckoutEvent.Pay)
        idleUntil { host.childFragmentManager.fragments.last().view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        followBankPage(host.childFragmentManager.fragments.last().requireView().findViewById(R.id.webView))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is OrderSuccessfulFragment }
        val done = host.childFragmentManager.primaryNavigationFragment as OrderSuccessfulFragment
        // The certificate offer heads the success screen's list.
        val list = done.requireView().findViewById<RecyclerView>(R.id.list)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.click(0, R.id.leadingItem)
        val main = Robolectric.buildActivity(MainActivity::class.java, startedMainActivity(done.requireActivity())).setup().get()

        val buy = screen<BuyCertificatesFragment>(main)
        pickFirstNominal(buy)
        buy.requireView().findViewById<View>(R.id.totalSumButton).performClick()

        val form = screen<OrderCertificateFragment>(main)
        assertTrue(form.binding.unauthorizedInfoView.isShown)
        form.binding.unauthorizedInfoView.findViewById<View>(R.id.authButton).performClick()
        screen<SignInFragment>(main)
    }
}
