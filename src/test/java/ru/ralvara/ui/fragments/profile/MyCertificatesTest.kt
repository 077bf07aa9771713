package ru.ralvara.ui.fragments.profile

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.di9.ServiceLocator
import items.ProfileItemType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Issue 12, gift certificates: a code adds its certificate to the signed-in user; sending it marks it given to the e-mail, cancelling takes it back. */
@RunWith(RobolectricTestRunner::class)
class MyCertificatesTest : LocalServerTest() {
    @Test
    fun addByCodeThenSendAndCancel() {
        val (_, profile) = openProfileTab()
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.profileCallback(ProfileItemType.CERTIFICATES)
        idle(20)
        val certs = profile.parentFragmentManager.fragments.last { it is MyCertificatesFragment } as MyCertificatesFragment
        fun dialog(code: String, field: Int, button: Int) = (profile.parentFragmentManager.fragments.last() as DialogFragment).requireDialog().run {
            findViewById<EditText>(field).setText(code)
            findViewById<View>(button).performClick()
            idle(20)
        }
        fun row(id: Int): View {
            fun find() = certs.binding.certificatesList.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(id)
            idleUntil(60) { find() != null }
            return checkNotNull(find()) { "no row ${certs.resources.getResourceEntryName(id)} in ${certs.viewModel.stateFlow.value}" }
        }

        certs.binding.addCertificate.performClick()
        idle(5)
        dialog("GIFT-1000", R.id.certEditText, R.id.addCertificate)
        assertTrue("Сертификат на 1000 ₽" in certs.requireView().texts().joinToString())
        assertFalse(row(R.id.cancelSend).isVisible)

        certs.binding.certificatesList.click(0, R.id.sendCertificate)
        dialog("friend@mail.example", R.id.inputEdit, R.id.sendCertificate)
        assertTrue("friend@mail.example" in certs.requireView().texts().joinToString())
        assertTrue(row(R.id.cancelSend).isVisible)

        certs.binding.certificatesList.click(0, R.id.cancelSend)
        idleUntil(60) { "friend@mail.example" !in certs.requireView().texts().joinToString() }
        assertFalse("friend@mail.example" in certs.requireView().texts().joinToString())
        assertTrue(row(R.id.buttonsGroup).isVisible)
        assertFalse(row(R.id.cancelSend).isVisible)

        // Issue 57: with a second certificate the list scrolls; the back view goes up with it and the list's rows start at its bottom (no blank band).
        certs.binding.addCertificate.performClick()
        idle(5)
        dialog("GIFT-3000", R.id.certEditText, R.id.addCertificate)
        idleUntil(60) { certs.binding.certificatesList.adapter?.itemCount == 2 }
        certs.requireView().requestLayout()
        idle(3)
        val list = certs.binding.certificatesList
        val back = certs.binding.back
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        list.scrollBy(0, back.height / 2)
        idle(3)
        val rowsTop = maxOf(top(list), top(list) + list.layoutManager!!.getDecoratedTop(list.getChildAt(0)))
        assertEquals(listOf(back.height / 2, top(back) + back.height), listOf(list.computeVerticalScrollOffset(), rowsTop))
    }
}
