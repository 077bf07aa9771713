package ru.ralvara.ui.fragments

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.di9.AppComponent
import app.event.ui.SelectionItem
import app.feed.items.EventItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import java.net.URL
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
import org.robolectric.annotation.Config
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.search.CategorySelectFragment
import ru.ralvara.ui.fragments.search.VenueSelectFragment
import ru.ralvara.ui.v2.fragments.FiltersComposeFragment
import ru.ralvara.LocalServerTest
import ru.ralvara.all
import ru.ralvara.pickCity
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Selections: the title of a home page selection opens SelectionsFragment with that compilation's events from the server.
 * An event's row there opens the event; on the Events tab, FILTERS, "Any category" and "Any venue" open their screens and an event's row opens it.
 * A category, then a venue, chosen in its picker lists only that filter's events under its chip.
 * A venue tapped again in its picker is unchecked and leaves every venue's events under "Any venue". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class SelectionsTest : LocalServerTest() {
    @Test
    fun selectionTitleOpensTheSelectionWithItsEvents() {
        val mainIntent = pickCity(1)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MainPageFragment>().single()
        val selection = openLastSelection(home)

        val nav = home.findNavController()
        assertEquals(R.id.selectionsFragment, nav.currentDestination!!.id)
        val domain = AppComponent.holder.component.getDeviceInfo().city!!.domain
        val events = Json.parseToJsonElement(URL(server.baseUrl + "/api/search?domain=$domain&compilationId=${selection.id}").readText())
            .jsonObject["items"]!!.jsonArray.map { it.jsonObject["object"]!!.jsonObject["title"]!!.jsonPrimitive.content }
        idleUntil { texts(home.parentFragmentManager.fragments.last().requireView()).containsAll(events) }
        val texts = texts(home.parentFragmentManager.fragments.last().requireView())
        assertTrue(texts.toString(), selection.name in texts && events.isNotEmpty() && texts.containsAll(events))
        // Its first event's row opens that event.
        val tab = home.parentFragmentManager.fragments.last()
        openEvent(tab, events.first()) { home.parentFragmentManager.fragments.last() }

        // The Events tab: FILTERS, "Any category" and "Any venue" open their screens, each back to the tab; an event's row opens it.
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        bar.selectedItemId = bar.menu.getItem(1).itemId
        fun shown() = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.fragments.last()
        fun rows(fragment: Fragment) = (fragment.view?.findViewById<RecyclerView>(R.id.discounts)?.adapter as? AsyncListDifferDelegationAdapter<*>)?.items.orEmpty().filterIsInstance<EventItem>()
        waitFor { shown() is SelectionsFragment && rows(shown()).isNotEmpty() }
        val eventsTab = shown()
        // The title lies over the list's top and scrolls away with it: scrolled, the first shown row starts at the title's bottom (no blank band).
        val discounts = eventsTab.requireView().findViewById<RecyclerView>(R.id.discounts)
        val title = eventsTab.requireView().findViewById<View>(R.id.contentContainer)
        fun onScreen(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        discounts.scrollBy(0, title.height / 2)
        idle(3)
        assertEquals(onScreen(title).bottom, onScreen(discounts.getChildAt(0)).top)
        discounts.scrollBy(0, -title.height / 2)
        fun tapAndBack(control: View, opened: (Fragment) -> Boolean) {
            control.performClick()
            waitFor { opened(shown()) }
            main.onBackPressedDispatcher.onBackPressed()
            waitFor { shown() === eventsTab && rows(eventsTab).isNotEmpty() }
        }
        tapAndBack(eventsTab.requireView().findViewById(R.id.filterFAB)) { it is FiltersComposeFragment }
        fun text(view: View, text: String) = view.all().firstOrNull { it is TextView && it.text.toString() == text }
        fun chip(text: Int): View {
            waitFor { text(eventsTab.requireView(), main.getString(text)) != null }
            return text(eventsTab.requireView(), main.getString(text))!!
        }
        tapAndBack(chip(R.string.filter_category_any)) { it is CategorySelectFragment }
        tapAndBack(chip(R.string.filter_venue_any)) { it is VenueSelectFragment }

        // A choice in a picker lists only its events under its chip, also when the load of the filter before it answers last.
        // A choice tapped twice is unchecked, and its confirm lists every choice's events under the "Any" chip.
        fun choose(any: Int, choice: String, confirm: Int, events: Set<String>, taps: Int = 1) {
            chip(any).performClick()
            waitFor { shown() !== eventsTab && text(shown().requireView(), choice) != null }
            fun row() = generateSequence(text(shown().requireView(), choice)) { it.parent as? View }.first { it.hasOnClickListeners() }
            repeat(taps) { row().performClick(); idle(5) }
            if (taps == 2) assertTrue(row().all().none { it is CompoundButton && it.isChecked })
            shown().requireView().findViewById<View>(confirm).performClick()
            val label = if (taps == 1) choice else main.getString(any)
            fun right() = shown() === eventsTab && rows(eventsTab).map { it.event.name }.toSet() == events &&
                text(eventsTab.requireView(), label) != null && (taps != 1 || text(eventsTab.requireView(), main.getString(any)) == null)
            waitFor(::right)
            idle(25)
            assertTrue(rows(eventsTab).map { it.event.name }.toString(), right())
        }
        server.slowSearchesWithout("categoryId", 1500)
        choose(R.string.filter_category_any, "Концерты", R.id.retryButton, setOf("Джаз на Неве", "Органный вечер: Бах"))
        choose(R.string.filter_venue_any, "Клуб «Маяк»", R.id.actionButton, setOf("Джаз на Неве", "Органный вечер: Бах"), taps = 2)
        server.slowSearchesWithout("venueId", 1500)
        choose(R.string.filter_venue_any, "Филармония на Канале", R.id.actionButton, setOf("Органный вечер: Бах"))
        server.slowSearchesWithout(null)
        openEvent(eventsTab, rows(eventsTab).first().event.name!!) { shown() }
    }

    /** Taps the row of [title] in [tab]'s list; the event's page opens. */
    private fun openEvent(tab: Fragment, title: String, shown: () -> Fragment) {
        val list = tab.requireView().findViewById<RecyclerView>(R.id.discounts)
        waitFor { list.all().any { it is TextView && it.text.toString() == title } }
        (0 until list.childCount).map(list::getChildAt).first { row -> row.all().any { it is TextView && it.text.toString() == title } }.performClick()
        waitFor { shown().javaClass.simpleName in listOf("EventFragment", "NewEventFragment") }
    }

    private fun waitFor(done: () -> Boolean) {
        idleUntil(60, done)
        if (!done()) throw AssertionError("The expected screen did not come")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Taps the title of the home page's last selection, which opens it; that selection. */
fun openLastSelection(home: MainPageFragment): SelectionItem {
    val list = home.requireView().findViewById<RecyclerView>(R.id.list)
    idleUntil { home.getViewModel().state.value.items.any { it is SelectionItem } }
    idle(10)
    val position = (list.adapter as AsyncListDifferDelegationAdapter<*>).items.indexOfLast { it is SelectionItem }
    val selection = (list.adapter as AsyncListDifferDelegationAdapter<*>).items[position] as SelectionItem
    list.scrollToPosition(position)
    idle(10)
    list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.plainTitle).performClick()
    idle(30)
    return selection
}
