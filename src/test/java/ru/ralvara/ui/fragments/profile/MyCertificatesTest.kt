package ru.ralvara.ui.fragments.profile

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.di9.ServiceLocator
import app.feed.items.RetryItem
import items.ProfileItemType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity

/** Gift certificates: a code adds its certificate to the signed-in user; sending it marks it given to the e-mail, cancelling takes it back. */
@RunWith(RobolectricTestRunner::class)
class MyCertificatesTest : LocalServerTest() {
    @Test
    fun addByCodeThenSendAndCancel() {
        val (_, profile) = openProfileTab()
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.profileCallback(ProfileItemType.CERTIFICATES)
        idleUntil(60) { profile.parentFragmentManager.fragments.any { it is MyCertificatesFragment } }
        val certs = checkNotNull(profile.parentFragmentManager.fragments.lastOrNull { it is MyCertificatesFragment } as MyCertificatesFragment?) { "no MyCertificatesFragment in ${profile.parentFragmentManager.fragments}" }
        fun await(what: String, done: () -> Boolean) {
            idleUntil(60, done)
            check(done()) { "awaited $what in ${certs.viewModel.stateFlow.value}" }
        }
        fun dialog(code: String, field: Int, button: Int) {
            fun find() = (profile.parentFragmentManager.fragments.last() as? DialogFragment)?.dialog?.takeIf { it.findViewById<View>(field) != null }
            await("a dialog with ${certs.resources.getResourceEntryName(field)}") { find() != null }
            find()!!.run {
                findViewById<EditText>(field).setText(code)
                findViewById<View>(button).performClick()
            }
        }
        fun shows(text: String) = text in certs.requireView().texts().joinToString()
        fun row(id: Int): View {
            fun find() = certs.binding.certificatesList.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(id)
            idleUntil(60) { find() != null }
            return checkNotNull(find()) { "no row ${certs.resources.getResourceEntryName(id)} in ${certs.viewModel.stateFlow.value}" }
        }

        await("the certificates loaded") { certs.viewModel.stateFlow.value.items.none { it is RetryItem } }
        certs.binding.addCertificate.performClick()
        dialog("GIFT-1000", R.id.certEditText, R.id.addCertificate)
        await("\"Сертификат на 1000 ₽\" shown") { shows("Сертификат на 1000 ₽") }
        assertTrue(shows("Сертификат на 1000 ₽"))
        assertFalse(row(R.id.cancelSend).isVisible)

        certs.binding.certificatesList.click(0, R.id.sendCertificate)
        dialog("friend@mail.example", R.id.inputEdit, R.id.sendCertificate)
        await("\"friend@mail.example\" shown") { shows("friend@mail.example") }
        assertTrue(shows("friend@mail.example"))
        assertTrue(row(R.id.cancelSend).isVisible)

        certs.binding.certificatesList.click(0, R.id.cancelSend)
        await("\"friend@mail.example\" gone") { !shows("friend@mail.example") }
        assertFalse(shows("friend@mail.example"))
        assertTrue(row(R.id.buttonsGroup).isVisible)
        assertFalse(row(R.id.cancelSend).isVisible)

        // With a second certificate the list scrolls; the back view goes up with it and the list's rows start at its bottom (no blank band).
        certs.binding.addCertificate.performClick()
        dialog("GIFT-3000", R.id.certEditText, R.id.addCertificate)
        await("two certificates") { certs.binding.certificatesList.adapter?.itemCount == 2 }
        certs.requireView().requestLayout()
        await("the screen laid out") { !certs.requireView().isLayoutRequested }
        val list = certs.binding.certificatesList
        val back = certs.binding.back
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        list.scrollBy(0, back.height / 2)
        await("the back view moved with the list") { back.translationY == -list.computeVerticalScrollOffset().toFloat() }
        val rowsTop = maxOf(top(list), top(list) + list.layoutManager!!.getDecoratedTop(list.getChildAt(0)))
        assertEquals(listOf(back.height / 2, top(back) + back.height), listOf(list.computeVerticalScrollOffset(), rowsTop))
    }
}

/** My certificates, restored after the app's process was killed (a new view model), lists the user's certificate again. */
@RunWith(RobolectricTestRunner::class)
class RestoredCertificatesTest : LocalServerTest() {
    @Test
    fun certificatesReloadAfterTheProcessIsKilled() {
        val first = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup()
        val (_, profile) = openProfileTab(first)
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.profileCallback(ProfileItemType.CERTIFICATES)
        idleUntil(60) { profile.parentFragmentManager.fragments.any { it is MyCertificatesFragment } }
        val certs = profile.parentFragmentManager.fragments.last { it is MyCertificatesFragment } as MyCertificatesFragment
        idleUntil(60) { certs.viewModel.stateFlow.value.items.none { it is RetryItem } }
        certs.binding.addCertificate.performClick()
        fun field() = (profile.parentFragmentManager.fragments.last() as? DialogFragment)?.dialog?.takeIf { it.findViewById<View>(R.id.certEditText) != null }
        idleUntil(60) { field() != null }
        field()!!.run {
            findViewById<EditText>(R.id.certEditText).setText("GIFT-1000")
            findViewById<View>(R.id.addCertificate).performClick()
        }
        idleUntil(60) { "Сертификат на 1000 ₽" in certs.requireView().texts().joinToString() }

        val again = restoreInNewProcess(first)
        fun shown() = again().lastOrNull { it is MyCertificatesFragment }?.view?.texts().orEmpty().joinToString()
        idleUntil(60) { "Сертификат на 1000 ₽" in shown() }
        assertTrue(shown(), "Сертификат на 1000 ₽" in shown())
    }
}
