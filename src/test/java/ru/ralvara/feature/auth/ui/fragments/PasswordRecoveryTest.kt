package ru.ralvara.feature.auth.ui.fragments

import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.feature.auth.ui.dialogs.PasswordRecoveryDialog
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity

/** Issue 11, password recovery: from the sign-in screen the dialog takes the typed e-mail and the server gets the recovery request for it. */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest : LocalServerTest() {
    private fun idle(times: Int = 20) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    @Test
    fun recoveryDialogSendsTheTypedEmailToTheServer() {
        val mainIntent = pickCity(2)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        bar.selectedItemId = bar.menu.getItem(3).itemId
        idle()
        main.findViewById<android.view.View>(R.id.signIn).performClick()
        idle()

        main.findViewById<EditText>(R.id.emailEditText).setText("anna@tickets.example")
        idle(3)
        main.findViewById<android.view.View>(R.id.restorePassword).performClick()
        idle()
        val host = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager
        val dialog = host.fragments.last() as PasswordRecoveryDialog
        assertEquals("anna@tickets.example", dialog.requireView().findViewById<EditText>(R.id.emailEditText).text.toString())

        // The server logs the recovery it would mail; the run's output is where it can be read.
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            dialog.requireView().findViewById<android.view.View>(R.id.passwordRecovery).performClick()
            repeat(50) { if ("Password recovery for" !in log.toString()) idle(1) }
        } finally {
            System.setOut(out)
        }
        assertTrue(log.toString().contains("Password recovery for anna@tickets.example"))
        idle()
        assertEquals(SignInFragment::class.java, host.fragments.last().javaClass)
    }
}
