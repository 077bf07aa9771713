package ru.ralvara.ui.activities

import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import java.net.URI
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.captcha.YandexCaptchaJsInterface
import ru.ralvara.ui.fragments.MainPageFragmentDirections

/** Captcha: a request the server answers 424 opens the captcha screen; once it is solved, the request goes through. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CaptchaTest.PageWebView::class])
class CaptchaTest : LocalServerTest() {
    @Test
    fun aRequestAnswered424IsLetThroughOnceTheCaptchaIsSolved() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup().get()
        idle(40)
        server.demandCaptcha(true)
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openEventPage("/event/3001", "events_list", 3001))
        idle(20)
        val request = generateSequence { idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }; shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == CaptchaActivity::class.java.name }

        // The captcha screen loads the provider's page; the page (the local server's stand-in) hands its token to the bridge.
        val captcha = Robolectric.buildActivity(CaptchaActivity::class.java, request.intent).setup().get()
        idleUntil { PageWebView.last?.let { shadowOf(it).lastLoadedUrl } != null }
        val web = PageWebView.last!!
        val page = URI(shadowOf(web).lastLoadedUrl).let { URL(server.baseUrl + it.rawPath + "?" + it.rawQuery) }.readText()
        val token = Regex("onGetToken\\('([^']+)'\\)").find(page)!!.groupValues[1]
        (shadowOf(web).getJavascriptInterface("NativeClient") as YandexCaptchaJsInterface).onGetToken(token)
        idleUntil { captcha.isFinishing }
        val answer = shadowOf(captcha)
        shadowOf(main).receiveResult(request.intent, answer.resultCode, answer.resultIntent)
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.toolbarTitle)?.text?.toString() == "Щелкунчик" }

        val eventPage = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Щелкунчик", eventPage.findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }

    /** The WebView as the browser part of the test sees it: the last one made, to read its page and reach its bridge. */
    @Implements(WebView::class)
    class PageWebView : ShadowWebView() {
        @Implementation
        override fun addJavascriptInterface(obj: Any, interfaceName: String) {
            super.addJavascriptInterface(obj, interfaceName)
            last = realWebView()
        }

        private fun realWebView() = ShadowWebView::class.java.getDeclaredField("realWebView").apply { isAccessible = true }.get(this) as WebView

        companion object { var last: WebView? = null }
    }
}
