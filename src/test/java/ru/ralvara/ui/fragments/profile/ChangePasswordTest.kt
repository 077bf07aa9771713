package ru.ralvara.ui.fragments.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import app.di9.ServiceLocator
import app.feed.items.TypedItem
import items.ProfileItemType
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.feature.edit.password.ui.fragments.EditPasswordDialog
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Change password: the new password is asked for, the mailed code confirms it, and it signs in afterwards. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : LocalServerTest() {
    @Test
    fun theMailedCodeConfirmsTheNewPassword() {
        val (main, profile) = openProfileTab()
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.updateNotificationState()
        idleUntil { profile.adapter.items!!.any { (it as? TypedItem)?.itemType == ProfileItemType.CHANGE_PASSWORD } }
        val items = profile.adapter.items!!
        profile.binding.recyclerView.click(items.indexOfFirst { (it as? TypedItem)?.itemType == ProfileItemType.CHANGE_PASSWORD }, R.id.container)
        idle(10)
        val host = profile.parentFragmentManager

        main.findViewById<EditText>(R.id.passwordEditText).setText("anna-2025")
        main.findViewById<EditText>(R.id.approvePasswordEditText).setText("anna-2025")
        idle(3)
        // The server logs the code it would mail.
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            main.findViewById<android.view.View>(R.id.saveButton).performClick()
            idleUntil { host.fragments.last() is EditPasswordDialog }
        } finally {
            System.setOut(out)
        }
        val code = Regex("Password change code for anna@tickets.example: (\\d+)").find(log.toString())!!.groupValues[1]
        val dialog = (host.fragments.last() as EditPasswordDialog).requireView()
        assertEquals(true, dialog.findViewById<TextView>(R.id.firstFooterText).text.startsWith("A new code in"))

        dialog.findViewById<EditText>(R.id.codeEditText).setText(code)
        idle(3)
        dialog.findViewById<android.view.View>(R.id.sendCode).performClick()
        idleUntil { profile.findNavController().currentDestination?.id == R.id.profileFragment }
        val signIn = URL("${server.baseUrl}/api/auth/authentication-attempt?login=anna%40tickets.example&plainPassword=anna-2025").openConnection() as HttpURLConnection
        signIn.requestMethod = "POST"
        assertEquals(200, signIn.responseCode)
        assertEquals(R.id.profileFragment, profile.findNavController().currentDestination?.id)
    }
}

/** Change password: after a wrong code the send button shows again, so the user can send another. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordWrongCodeTest : LocalServerTest() {
    @Test
    fun aWrongCodeShowsTheSendButtonAgain() {
        val (main, profile) = openProfileTab()
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.updateNotificationState()
        idleUntil { profile.adapter.items!!.any { (it as? TypedItem)?.itemType == ProfileItemType.CHANGE_PASSWORD } }
        val items = profile.adapter.items!!
        profile.binding.recyclerView.click(items.indexOfFirst { (it as? TypedItem)?.itemType == ProfileItemType.CHANGE_PASSWORD }, R.id.container)
        idle(10)
        val host = profile.parentFragmentManager
        main.findViewById<EditText>(R.id.passwordEditText).setText("anna-2025")
        main.findViewById<EditText>(R.id.approvePasswordEditText).setText("anna-2025")
        idle(3)
        main.findViewById<View>(R.id.saveButton).performClick()
        idleUntil { host.fragments.last() is EditPasswordDialog }
        val dialog = (host.fragments.last() as EditPasswordDialog).requireView()
        val send = dialog.findViewById<View>(R.id.sendCode)

        // The server's codes have four digits, so 1 is wrong.
        dialog.findViewById<EditText>(R.id.codeEditText).setText("1")
        idle(3)
        send.performClick()
        idleUntil { dialog.findViewById<TextInputLayout>(R.id.inputLayout).error != null }
        idle(3)
        assertEquals(View.VISIBLE, send.visibility)
        assertEquals(1f, send.alpha)
    }
}
