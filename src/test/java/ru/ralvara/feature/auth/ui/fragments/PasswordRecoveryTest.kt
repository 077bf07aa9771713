package ru.ralvara.feature.auth.ui.fragments

import android.widget.EditText
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.feature.auth.ui.dialogs.PasswordRecoveryDialog
import ru.ralvara.LocalServerTest
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Password recovery: from the sign-in screen the dialog takes the typed e-mail and the server gets the recovery request for it. */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest : LocalServerTest() {
    @Test
    fun recoveryDialogSendsTheTypedEmailToTheServer() {
        val (main, _) = openProfileTab()
        main.findViewById<android.view.View>(R.id.signIn).performClick()
        idle(20)

        main.findViewById<EditText>(R.id.emailEditText).setText("anna@tickets.example")
        idle(3)
        main.findViewById<android.view.View>(R.id.restorePassword).performClick()
        idle(20)
        val host = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager
        val dialog = host.fragments.last() as PasswordRecoveryDialog
        assertEquals("anna@tickets.example", dialog.requireView().findViewById<EditText>(R.id.emailEditText).text.toString())
        assertEquals(0xFF, android.graphics.Color.alpha(dialog.requireView().findViewById<android.widget.TextView>(R.id.titleText).currentTextColor))

        // The server logs the recovery it would mail; the run's output is where it can be read.
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            dialog.requireView().findViewById<android.view.View>(R.id.passwordRecovery).performClick()
            idleUntil { "Password recovery for" in log.toString() }
        } finally {
            System.setOut(out)
        }
        assertTrue(log.toString().contains("Password recovery for anna@tickets.example"))
        idleUntil { host.fragments.last() is SignInFragment }
        assertEquals(SignInFragment::class.java, host.fragments.last().javaClass)
    }
}
