package ru.ralvara.feature.auth.ui.fragments

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import app.ralvara.settings.SessionStorage
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.feature.auth.ui.dialogs.SocialEmailDialog
import ru.ralvara.ui.fragments.profile.ProfileFragment
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Social sign-in: the provider's page answers without an e-mail, the app asks for one and signs in with it. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest : LocalServerTest() {
    @Test
    fun providerWithoutEmailAsksForItThenSignsIn() {
        val (main, _) = openProfileTab()
        main.findViewById<android.view.View>(R.id.signIn).performClick()
        idle(20)
        val host = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager
        val buttons = host.fragments.last().requireView().findViewById<ViewGroup>(R.id.socialButtons)
        buttons.findViewById<ViewGroup>(ru.ralvara.core.ui.R.id.container).getChildAt(0).performClick()
        idleUntil { host.fragments.last().view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }

        // The web view shows the provider's page; the user taps its sign-in link.
        val web = host.fragments.last().requireView().findViewById<WebView>(R.id.webView)
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        val link = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)
        idleUntil { host.fragments.last() is SocialEmailDialog }
        val dialog = host.fragments.last() as SocialEmailDialog
        assertEquals(0xFF, android.graphics.Color.alpha(dialog.binding.titleText.currentTextColor))
        dialog.binding.emailEditText.setText("lev@tickets.example")
        idle(3)
        dialog.binding.signUpButton.performClick()

        val prefs = GlobalContext.get().get<SessionStorage>()
        idleUntil { prefs.user != null }
        assertEquals("lev@tickets.example", prefs.user?.email)
        idleUntil { host.fragments.last() is ProfileFragment }
        assertEquals(ProfileFragment::class.java, host.fragments.last().javaClass)
    }
}
