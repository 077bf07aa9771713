package ru.ralvara.feature.auth.ui.fragments

import android.widget.EditText
import android.widget.TextView
import app.ralvara.settings.SessionStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.ui.fragments.profile.ProfileFragment
import ru.ralvara.LocalServerTest
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Sign-in: from the account tab, two wrong passwords count down, the right one stores tokens and user and returns to the profile. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : LocalServerTest() {
    @Test
    fun wrongPasswordsCountDownAndTheRightOneSignsIn() {
        val (main, _) = openProfileTab()
        main.findViewById<android.view.View>(R.id.signIn).performClick()
        idle(20)

        val email = main.findViewById<EditText>(R.id.emailEditText)
        val password = main.findViewById<EditText>(R.id.passwordEditText)
        val label = main.findViewById<TextView>(R.id.labelText)
        val prefs = GlobalContext.get().get<SessionStorage>()
        fun signIn(pass: String) {
            password.setText(pass)
            idle(3)
            main.findViewById<android.view.View>(R.id.signInButton).performClick()
            idle(20)
        }
        email.setText("anna@tickets.example")
        signIn("wrong-1")
        idleUntil { label.text.toString() == "Wrong password: 2 attempts left" }
        assertEquals("Wrong password: 2 attempts left", label.text.toString())
        signIn("wrong-2")
        idleUntil { label.text.toString() == "Wrong password: 1 attempt left" }
        assertEquals("Wrong password: 1 attempt left", label.text.toString())
        assertNull(prefs.user)

        signIn("anna-2024")
        idleUntil { prefs.user != null }
        assertEquals("anna@tickets.example", prefs.user?.email)
        assertNotNull(prefs.tokens?.refreshToken)
        idleUntil { main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() is ProfileFragment }
        val tab = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments
        assertEquals(ProfileFragment::class.java, tab.last().javaClass)
    }
}
