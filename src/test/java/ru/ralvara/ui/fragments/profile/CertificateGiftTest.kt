package ru.ralvara.ui.fragments.profile

import android.view.View
import androidx.core.view.isVisible
import android.provider.MediaStore
import androidx.fragment.app.DialogFragment
import app.feed.items.MyCertificateItem
import app.ui.dialog.ConfirmationDialog
import app.di9.ServiceLocator
import items.ProfileItemType
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Gift certificates: one bought for the user is accepted, given a design and its PDF saved, from the list's buttons. */
@RunWith(RobolectricTestRunner::class)
class CertificateGiftTest : LocalServerTest() {
    @Test
    fun aGiftIsAcceptedDesignedAndPrinted() {
        // A friend buys a certificate for the user's e-mail on the site, and the bank accepts.
        server.acceptPayments(true)
        val sale = (URL(server.baseUrl + "/api/certificates/init?domain=nsk.tickets.example").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"certificates":[{"nominal":3000,"count":1}],"customer":{"fullName":"Иван","email":"friend@mail.example","recipientEmail":"anna@tickets.example"}}""".toByteArray()) }
            inputStream.bufferedReader().readText()
        }
        val pay = Regex("\"paymentUrl\":\"([^\"]+)\"").find(sale)!!.groupValues[1]
        (URL(pay).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.responseCode

        val (_, profile) = openProfileTab()
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.profileCallback(ProfileItemType.CERTIFICATES)
        idle(5)
        val certs = profile.parentFragmentManager.fragments.last { it is MyCertificatesFragment } as MyCertificatesFragment
        idleUntil { !(certs.adapter.items?.firstOrNull() as? MyCertificateItem)?.giftFromEmail.isNullOrEmpty() }
        fun row(id: Int): View {
            certs.requireView().texts()
            return certs.binding.certificatesList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id)!!
        }
        assertTrue("friend@mail.example" in certs.requireView().texts().joinToString())
        assertTrue(row(R.id.acceptCertificate).isVisible)

        certs.binding.certificatesList.click(0, R.id.acceptCertificate)
        idleUntil { certs.requireView().texts(); certs.binding.certificatesList.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.buttonsGroup)?.isVisible == true }
        assertTrue(row(R.id.buttonsGroup).isVisible)

        certs.binding.certificatesList.click(0, R.id.changeTemplate)
        idleUntil { ((certs.parentFragmentManager.fragments.last() as? CertificateTemplatesFragment)?.binding?.templatesList?.adapter?.itemCount ?: 0) > 1 }
        val designs = certs.parentFragmentManager.fragments.last() as CertificateTemplatesFragment
        designs.binding.templatesList.click(1, R.id.contentFrame)
        designs.binding.changeTemplate.performClick()
        // The list reloads (behind its loading row) once the server has applied the design.
        fun design() = (certs.adapter.items?.firstOrNull() as? MyCertificateItem)?.template?.itemId
        idleUntil(120) { design() == 2 }
        assertEquals("the list after the design: ${certs.adapter.items}", 2, design())

        // The PDF the server makes goes to the phone's Downloads under the server's file name.
        certs.binding.certificatesList.click(0, R.id.downloadCertificate)
        (certs.childFragmentManager.fragments.last { it is ConfirmationDialog } as DialogFragment).requireDialog().findViewById<View>(R.id.rightButton)!!.performClick()
        idleUntil { shadowOf(certs.requireContext().contentResolver).insertStatements.isNotEmpty() }
        val saved = shadowOf(certs.requireContext().contentResolver).insertStatements.single().contentValues
        assertTrue(saved.getAsString(MediaStore.Downloads.DISPLAY_NAME).startsWith("certificate-"))
    }
}
