package ru.ralvara.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.di9.AppComponent
import app.event.ui.SelectionItem
import app.feed.items.EventItem
import app.feed.items.SliderItem
import androidx.viewpager.widget.ViewPager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.LocalServerTest
import ru.ralvara.all
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.fragments.profile.RecommendationsFragment
import ru.ralvara.ui.fragments.profile.texts

/** Home page: after the city choice the home tab shows the city's selections from the server's home page kit and "What to watch"; its city row opens the city choice; a tap on an event banner opens its event; the "What to watch" title opens its events. */
@RunWith(RobolectricTestRunner::class)
class MainPageTest : LocalServerTest() {
    @Test
    fun homePageShowsTheCitysSelectionsFromTheServer() {
        val mainIntent = pickCity(1)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MainPageFragment>().single()
        val list = home.requireView().findViewById<RecyclerView>(R.id.list)
        idleUntil { home.getViewModel().state.value.items.any { it is SelectionItem } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // The kit's own selections (top sales, "What to watch" from the recommendations, the plain ones), each with its events.
        val domain = AppComponent.holder.component.getDeviceInfo().city!!.domain
        val kit = get("/api/page-kit?slug=%2F&domain=$domain")["kit"]!!.jsonObject["compilationKit"]!!.jsonObject
        fun titles(list: List<JsonElement>) = list.map { it.jsonObject["title"]!!.jsonPrimitive.content }
        val watch = main.getString(R.string.what_to_watch)
        val expected = titles(listOfNotNull(kit["topSaleableCompilation"])) + watch + titles(kit["compilationsFullList"]!!.jsonArray)
        val shown = home.getViewModel().state.value.items.filterIsInstance<SelectionItem>()
        assertEquals(expected, shown.map { it.name })
        assertTrue(shown.all { it.events.isNotEmpty() })
        // On screen: "What to watch" shows its title and event cards.
        val watchAt = (list.adapter as AsyncListDifferDelegationAdapter<*>).items.indexOfFirst { it is SelectionItem && it.name == watch }
        list.scrollToPosition(watchAt)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val watchRow = list.findViewHolderForAdapterPosition(watchAt)!!.itemView
        assertEquals(watch, watchRow.findViewById<TextView>(R.id.plainTitleText).text.toString())
        assertTrue(watchRow.findViewById<RecyclerView>(R.id.selectionEventsList).childCount > 0)
        // On screen: scrolled to the last selection, its title row shows the kit's title.
        list.scrollToPosition((list.adapter as AsyncListDifferDelegationAdapter<*>).items.indexOfLast { it is SelectionItem })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val texts = mutableListOf<CharSequence>()
        fun collect(v: View) { if (v is TextView) texts += v.text; if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(list)
        assertTrue(texts.toString(), texts.any { it.toString() == expected.last() })

        // The city row opens the city choice.
        val nav = home.findNavController()
        home.requireView().findViewById<View>(R.id.city).performClick()
        idleUntil { nav.currentDestination?.id != R.id.mainPageFragment }
        assertEquals(R.id.cityChooserFragment, nav.currentDestination?.id)
        idle(5) // the city choice takes home's place, and home's view goes

        // Back home, a tap on the event banner in view opens its event.
        nav.popBackStack()
        idle(5)
        val again = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.list)
        again.scrollToPosition((again.adapter as AsyncListDifferDelegationAdapter<*>).items.indexOfFirst { it is SliderItem })
        idle(5)
        val pager = again.all().filterIsInstance<ViewPager>().single()
        // On the view made anew the banners still turn by themselves, every 5 s.
        val banner = pager.currentItem
        idle(60)
        assertTrue(pager.currentItem > banner)
        (0 until pager.childCount).map { pager.getChildAt(it) }.minBy { Math.abs(it.left - pager.scrollX - pager.paddingLeft) }.performClick()
        idleUntil { nav.currentDestination?.id != R.id.mainPageFragment }
        assertTrue(nav.currentDestination?.id in setOf(R.id.eventFragment, R.id.newEventFragment))

        // Back home, the "What to watch" title opens a page of the block's events.
        nav.popBackStack()
        idle(5)
        val last = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.list)
        last.scrollToPosition(watchAt)
        idle(5)
        last.findViewHolderForAdapterPosition(watchAt)!!.itemView.findViewById<View>(R.id.plainTitle).performClick()
        val tab = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        idleUntil { tab.fragments.last() is RecommendationsFragment }
        val watching = tab.fragments.last() as RecommendationsFragment
        val events = shown.single { it.name == watch }.events.filterIsInstance<EventItem>().map { it.event.name!! }
        idleUntil { watching.requireView().texts().containsAll(events) }
        assertEquals(watch, watching.binding.titleText.text.toString())
        assertTrue(watching.requireView().texts().toString(), watching.requireView().texts().containsAll(events))
    }

    private fun get(path: String) = Json.parseToJsonElement(URL(server.baseUrl + path).readText()).jsonObject
}
