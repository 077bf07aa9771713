package ru.ralvara.feature.auth.ui.fragments

import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.TextView
import app.ralvara.settings.SessionStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.feature.auth.ui.dialogs.SignUpResultDialog
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Fills the sign-up screen, opened from the profile's sign-in, with [email] and sends it. */
private fun signUpFromProfile(email: String, password: String): Pair<MainActivity, SignUpFragment> {
    val (main, _) = openProfileTab()
    main.findViewById<android.view.View>(R.id.signIn).performClick()
    idle(20)
    main.findViewById<android.view.View>(R.id.signUpButton).performClick()
    idle(20)
    val signUp = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() as SignUpFragment
    signUp.binding.emailEditText.setText(email)
    signUp.binding.passwordEditText.setText(password)
    signUp.binding.privacyAgreement.findViewById<CheckBox>(R.id.checkBox).performClick()
    idle(3)
    signUp.binding.signUpButton.performClick()
    return main to signUp
}

/** Sign-up: from the sign-in screen a new user registers, then the e-mailed activation link signs them in. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest : LocalServerTest() {
    @Test
    fun signUpThenTheActivationLinkSignsIn() {
        val (main, signUp) = signUpFromProfile("vera@tickets.example", "vera-2025")
        assertTrue(signUp.binding.passwordEditText.transformationMethod is PasswordTransformationMethod)
        val host = signUp.parentFragmentManager
        idleUntil { host.fragments.last() is SignUpResultDialog }
        assertEquals(SignUpResultDialog::class.java, host.fragments.last().javaClass)
        val key = server.activationKey("vera@tickets.example")
        assertNotNull(key)

        // The user opens the e-mailed link: the app routes it to the profile, which activates the account.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://nsk.tickets.example/activate?key=$key"))).setup()
        var routed: Intent? = null
        idleUntil {
            routed = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .lastOrNull { it.component?.className == MainActivity::class.java.name }
            routed != null
        }
        Robolectric.buildActivity(MainActivity::class.java, routed).setup()
        val prefs = GlobalContext.get().get<SessionStorage>()
        idleUntil { prefs.user != null }
        assertEquals("vera@tickets.example", prefs.user?.email)
    }
}

/** Sign-up with an e-mail that already has an account: it is refused, and the screen says why. */
@RunWith(RobolectricTestRunner::class)
class SignUpTakenEmailTest : LocalServerTest() {
    @Test
    fun aTakenEmailSaysWhy() {
        val (_, signUp) = signUpFromProfile("anna@tickets.example", "anna-2025")
        idleUntil { signUp.binding.contentLayout.childCount != 0 }
        assertEquals("An account with this e-mail already exists", (signUp.binding.contentLayout.getChildAt(0) as TextView).text.toString())
    }
}
