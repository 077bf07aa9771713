package ru.ralvara.ui.fragments.profile

import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.di9.ServiceLocator
import app.res.ResourceIds
import checkout.CheckoutViewModel.CheckoutEvent
import db.DelegateAdapter
import items.ProfileItemType
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.followBankPage
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.newcart.OrderSuccessfulFragment
import ru.ralvara.ui.fragments.newcart.openCart
import ticket.adapter.EventTicketItem
import ui.base.sendState

/**
 * The workers that keep ticket files: a signed-in user's purchase that the bank accepts ends on the success
 * screen, whose scheduled work saves the ticket's PDF where the ticket viewer reads it and its QR image, which the
 * order's QR screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
class KeptTicketFilesTest : LocalServerTest() {
    @Test
    fun aPurchaseKeepsItsTicketPdfAndQrImageForTheQrScreen() {
        val (host, cart) = openCart(1)
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        server.acceptPayments(true)
        cart.cartStore.sendState(CheckoutEvent.Pay)
        idleUntil { cart.cartStore.stateFlow.value.createdOrder != null && host.childFragmentManager.fragments.last().view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val orderId = cart.cartStore.stateFlow.value.createdOrder!!.orderId!!
        val web = host.childFragmentManager.fragments.last().requireView().findViewById<WebView>(R.id.webView)
        followBankPage(web)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is OrderSuccessfulFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is OrderSuccessfulFragment)

        val files = cart.requireContext().filesDir
        fun kept() = File(files, "$orderId").list().orEmpty().filter { it.endsWith(".png") } to files.list().orEmpty().filter { it.endsWith(".pdf") }
        repeat(100) { if (kept().first.size < 2 || kept().second.isEmpty()) idle(2) }
        val (qrs, pdfs) = kept()
        // One ticket: its PDF, and the images of its two codes (the QR code and the barcode).
        assertEquals(1, pdfs.size)
        assertEquals(2, qrs.size)

        val main = cart.requireActivity() as MainActivity
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomBar).let { it.selectedItemId = it.menu.getItem(3).itemId }
        idle(20)
        val profile = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() as ProfileFragment
        profile.profileCallback(ProfileItemType.ORDERS_HISTORY)
        idleUntil { (profile.parentFragmentManager.fragments.last() as? OrdersHistoryFragment)?.view?.findViewById<View>(ResourceIds.cardContent) != null }
        val orders = profile.parentFragmentManager.fragments.last() as OrdersHistoryFragment
        orders.requireView().findViewById<View>(ResourceIds.cardContent).performClick()
        idle(20)
        fun View.find(text: String): View? = if (this is android.widget.TextView && this.text == text) this
            else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }
        idleUntil { orders.parentFragmentManager.fragments.last().view?.apply { texts() }?.find("Show QR code") != null }
        orders.parentFragmentManager.fragments.last().requireView().apply { texts() }.find("Show QR code")!!.performClick()
        idleUntil { (orders.parentFragmentManager.fragments.last().view?.findViewById<ViewPager2>(R.id.pager)?.adapter as? DelegateAdapter)?.items.orEmpty().isNotEmpty() }
        assertEquals(R.id.qrcodeViewFragment, orders.findNavController().currentDestination!!.id)
        val pager = orders.parentFragmentManager.fragments.last().requireView().findViewById<ViewPager2>(R.id.pager)
        val shown = (pager.adapter as DelegateAdapter).items.filterIsInstance<EventTicketItem>().map { it.barcodeFile }
        assertEquals(qrs.map { File(files, "$orderId/$it") }.toSet(), shown.toSet())
    }
}
