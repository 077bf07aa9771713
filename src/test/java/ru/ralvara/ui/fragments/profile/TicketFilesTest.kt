package ru.ralvara.ui.fragments.profile

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.res.ResourceIds
import com.pdfview.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.all
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Tickets and files: a paid order's details open its ticket, the PDF the server links, and its QR codes with the seat. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class TicketFilesTest : LocalServerTest() {
    private fun View.first(match: (View) -> Boolean): View? =
        if (match(this)) this else (0 until ((this as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { (this as ViewGroup).getChildAt(it).first(match) }

    @Test
    fun aPaidOrderOpensItsTicketPdfAndQrCodes() {
        val orders = openOrders(pay = true)
        val screens = orders.parentFragmentManager
        val nav = orders.findNavController()
        orders.requireView().findViewById<View>(ResourceIds.cardContent).performClick()
        idleUntil { screens.fragments.last().view?.first { it is TextView && it.text == "Open 1 ticket" } != null }
        screens.fragments.last().requireView().first { it is TextView && it.text == "Open 1 ticket" }!!.performClick()
        idleUntil { (screens.fragments.last().view?.apply { texts() }?.first { it is PDFView } as? PDFView)?.drawable is BitmapDrawable }
        assertEquals(R.id.ticketViewFragment, nav.currentDestination!!.id)
        val pdf = screens.fragments.last().requireView().apply { texts() }.first { it is PDFView } as PDFView
        assertEquals(595, (pdf.drawable as BitmapDrawable).bitmap.width)

        nav.popBackStack()
        idle(20)
        screens.fragments.last().requireView().first { it is TextView && it.text == "Show QR code" }!!.performClick()
        idleUntil { screens.fragments.last().view?.texts()?.containsAll(listOf("Джаз на Неве", "Столики, ряд 1, место 1")) == true }
        assertEquals(R.id.qrcodeViewFragment, nav.currentDestination!!.id)
        val codes = screens.fragments.last().requireView().texts()
        assertTrue(codes.toString(), codes.containsAll(listOf("Джаз на Неве", "Столики, ряд 1, место 1")))
    }
}

/** A ticket whose id has nine digits, as a long-running server gives, shows its QR code. */
@RunWith(RobolectricTestRunner::class)
class LongTicketIdTest : LocalServerTest() {
    @Test
    fun aTicketWithANineDigitIdShowsItsQrCode() {
        LocalServerTest.server.numberFrom(300_000_000)
        val orders = openOrders(pay = true)
        val screens = orders.parentFragmentManager
        fun showQr() = screens.fragments.last().view?.all()?.firstOrNull { it is TextView && it.text == "Show QR code" }
        orders.requireView().findViewById<View>(ResourceIds.cardContent).performClick()
        idleUntil { showQr() != null }
        showQr()!!.performClick()
        idleUntil { screens.fragments.last().view?.texts()?.contains("Столики, ряд 1, место 1") == true }
        val codes = screens.fragments.last().requireView().texts()
        assertTrue(codes.toString(), codes.any { it.startsWith("Ticket no. 30000000") })
    }
}
