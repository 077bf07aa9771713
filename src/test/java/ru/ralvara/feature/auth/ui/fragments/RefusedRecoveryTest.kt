package ru.ralvara.feature.auth.ui.fragments

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.feature.auth.ui.dialogs.PasswordRecoveryDialog
import ru.ralvara.feature.auth.ui.dialogs.SuccessEmailDialog
import ru.ralvara.LocalServerTest
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** A recovery the server refuses keeps its message for the sign-up screen, which shows it in the success-email dialog. */
@RunWith(RobolectricTestRunner::class)
class RefusedRecoveryTest : LocalServerTest() {
    @Test
    fun refusedRecoveryShowsItsMessageOnTheSignUpScreen() {
        val (main, _) = openProfileTab()
        main.findViewById<android.view.View>(R.id.signIn).performClick()
        idle(20)
        main.findViewById<EditText>(R.id.emailEditText).setText("nobody@tickets.example")
        idle(3)
        main.findViewById<android.view.View>(R.id.restorePassword).performClick()
        idle(20)
        val host = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager
        (host.fragments.last() as PasswordRecoveryDialog).requireView().findViewById<android.view.View>(R.id.passwordRecovery).performClick()
        idleUntil { host.fragments.last() is SignInFragment }

        main.findViewById<android.view.View>(R.id.signUpButton).performClick()
        idleUntil { host.fragments.last() is SuccessEmailDialog }
        val dialog = host.fragments.last() as SuccessEmailDialog
        // The server's 404 reaches the view model as no network or Retrofit HttpException failure: the generic text.
        assertEquals(main.getString(app.res.ResourceIdsSecondary.genericError), dialog.binding.subtitleText.text.toString())

        dialog.binding.closeButton.performClick()
        idleUntil { host.fragments.last() is SignUpFragment }
        assertEquals(SignUpFragment::class.java, host.fragments.last().javaClass)
    }
}
