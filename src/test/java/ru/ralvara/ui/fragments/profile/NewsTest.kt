package ru.ralvara.ui.fragments.profile

import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.TypedItem
import features.FeatureFlags
import items.ProfileItemType
import java.net.URL
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.core.ui.views.SearchToolbarView
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.activities.MainActivity

/** News: the profile's news item lists the city's news and schedule changes from the server, searches the changes from 3 letters, opens an article whose links go to the deep-link handler. */
@RunWith(RobolectricTestRunner::class)
class NewsTest : LocalServerTest() {
    @Test
    fun newsAndScheduleChangesFromTheProfileMenu() {
        val (main, profile) = openProfileTab()
        profile.binding.recyclerView.click(profile.adapter.items!!.indexOfFirst { (it as? TypedItem)?.itemType == ProfileItemType.NEWS }, R.id.container)
        idle(20)
        assertEquals(R.id.newsListFragment, profile.findNavController().currentDestination!!.id)
        val screen = profile.parentFragmentManager.fragments.last().requireView()
        val toolbar = screen.findViewById<SearchToolbarView>(R.id.toolbar)
        val news = titles("news")
        val changes = titles("schedule_change")
        assertTrue(news.isNotEmpty() && changes.size > 1)
        idleUntil { screen.texts().containsAll(news) }
        assertTrue(screen.texts().containsAll(news))
        assertEquals("News", toolbar.title.toString())

        screen.findViewById<View>(R.id.changesChip).performClick()
        idleUntil { screen.texts().let { it.containsAll(changes) && it.none { t -> t in news } } }
        assertTrue(screen.texts().containsAll(changes))
        assertTrue(screen.texts().none { it in news })
        // Search: two letters ask nothing yet, the third finds the matching change.
        toolbar.searchIcon.performClick()
        toolbar.searchEditText.setText("об")
        idle(10)
        assertTrue(toolbar.searchEditText.left >= screen.findViewById<View>(R.id.backButton).right)
        assertTrue(screen.texts().containsAll(changes))
        toolbar.searchEditText.setText("обь")
        idleUntil { titles("schedule_change", "&keyword=" + URLEncoder.encode("обь", "UTF-8")) == changes.filter { it in screen.texts() } }
        assertEquals(titles("schedule_change", "&keyword=" + URLEncoder.encode("обь", "UTF-8")), changes.filter { it in screen.texts() })

        // An article: its title and HTML; a link in it goes to the deep-link handler, which opens the event.
        screen.findViewById<View>(R.id.newsChip).performClick()
        idleUntil { screen.texts().containsAll(news) }
        screen.findViewById<RecyclerView>(R.id.recyclerView).click(0)
        idleUntil { profile.parentFragmentManager.fragments.last().view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        assertEquals(R.id.newsFragment, profile.findNavController().currentDestination!!.id)
        val article = profile.parentFragmentManager.fragments.last().requireView()
        assertTrue(article.texts().contains(news[0]))
        val web = article.findViewById<WebView>(R.id.webView)
        val link = Regex("href=\"([^\"]+)\"").find(shadowOf(web).lastLoadDataWithBaseURL.data)!!.groupValues[1]
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)
        idle(10)
        val landed = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { landed.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()?.javaClass?.simpleName in setOf("NewEventFragment", "EventFragment") }
        assertEquals(
            if (FeatureFlags.get().isNewEventPageEnabled) "NewEventFragment" else "EventFragment",
            landed.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().javaClass.simpleName,
        )
    }

    /** The titles the server gives for the city's papers of [type], first page. */
    private fun titles(type: String, query: String = "") =
        Json.parseToJsonElement(URL("${server.baseUrl}/api/search?domain=nsk.tickets.example&paperType=$type&pageSize=30&currentPage=1$query").readText())
            .jsonObject["items"]!!.jsonArray.map { it.jsonObject["object"]!!.jsonObject["title"]!!.jsonPrimitive.content }
}
