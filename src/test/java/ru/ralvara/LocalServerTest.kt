package ru.ralvara

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ListView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.TimeUnit
import ru.ralvara.ui.activities.InitialCitySelectActivity
import ru.ralvara.ui.activities.MainActivity
import stubs.server.StubServer

/** A test of the running app: the local server runs for the class, and the base-URL setting names it before the app starts. */
abstract class LocalServerTest {
    companion object {
        val server = StubServer.start()

        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheServer() {
            System.setProperty("app.baseUrl", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopTheServer() {
            System.clearProperty("app.baseUrl")
            server.stop()
        }
    }
}

/** The city choice of a first start, as a user makes it: taps the city at [position] of the server's list; the intent it starts (the interests tour's, whose link and push flag
 * the tour and the onboarding hand on to the main screen), for the main screen. */
fun pickCity(position: Int): Intent {
    val select = Robolectric.buildActivity(InitialCitySelectActivity::class.java).setup().get()
    val cities = select.findViewById<ListView>(R.id.cityList)
    repeat(300) { if (cities.adapter == null) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }
    cities.performItemClick(null, position, position.toLong())
    return shadowOf(select).nextStartedActivity
}

/** This view and every view under it. */
fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()

/** The last MainActivity intent that [activity] starts, awaited for about three seconds; null if it starts none. */
fun startedMainActivity(activity: Activity): Intent? {
    var sent: Intent? = null
    repeat(30) { if (sent == null) { idle(1); sent = generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull { it.component?.className == MainActivity::class.java.name } } }
    return sent
}

/** Lets the main looper and the app's background work run for about [times] tenths of a second. */
fun idle(times: Int = 10) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

/** Idles the main looper until [done] holds, for at most [seconds] on the clock however slowly the machine runs. */
fun idleUntil(seconds: Long = 30, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) idle(1)
}

/** The bank's page at [bank] answers, and [web]'s client is handed the address it redirects to, as the web view follows a redirect. */
fun followBankPage(web: WebView, bank: String = shadowOf(web).lastLoadedUrl) {
    val answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI(bank)).build(), HttpResponse.BodyHandlers.ofString())
    val next = Uri.parse(answer.headers().firstValue("Location").get())
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = next
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
}
