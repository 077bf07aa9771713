package ru.ralvara.ui.fragments.profile

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.BonusHistoryItem
import app.feed.items.EventItem
import app.feed.items.SavedSearchItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.parseFilterUri
import ru.ralvara.core.domain.toQueryString
import ru.ralvara.all
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.search.SearchResultFragment
import stubs.server.StubServer

/** Saved searches: a signed-in user saves a search from its results, reopens it from the profile, renames and deletes it. */
@RunWith(RobolectricTestRunner::class)
class SavedSearchesTest : LocalServerTest() {
    companion object {
        /** The server on the stub data with 30 more shows of «Морозко» at Новосибирск's «Заря», so the saved "заря" search has two pages of 30. */
        private val moreShows = StubServer.start(dataFile = File.createTempFile("tickets", ".json").apply {
            deleteOnExit()
            val data = Json.parseToJsonElement(File("stubs/server/data/tickets.json").readText()).jsonObject
            val cities = data.getValue("cities").jsonArray.map { city ->
                val events = city.jsonObject.getValue("events").jsonArray
                val tale = events.find { it.jsonObject.getValue("id").jsonPrimitive.int == 3002 }?.jsonObject ?: return@map city
                JsonObject(city.jsonObject + ("events" to JsonArray(events + (1..30).map { JsonObject(tale + mapOf("id" to JsonPrimitive(3100 + it), "title" to JsonPrimitive("Морозко, показ $it"))) })))
            }
            writeText(JsonObject(data + ("cities" to JsonArray(cities))).toString())
        })

        @JvmStatic
        @BeforeClass
        fun pointTheAppAtMoreShows() {
            System.setProperty("app.baseUrl", moreShows.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopMoreShows() = moreShows.stop()
    }

    /** Types [name] into the save-search dialog's field and taps its save button. */
    private fun nameTheSearch(dialog: View, name: String) {
        dialog.findViewById<EditText>(R.id.inputField).setText(name)
        idle(3)
        dialog.findViewById<View>(R.id.saveSearch).performClick()
        idle(30)
    }

    @Test
    fun aSavedSearchIsListedReopenedAndDeleted() {
        val (main, profile) = openProfileTab()
        signInFromProfile(main)
        idle(40)

        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        bar.selectedItemId = bar.menu.getItem(0).itemId
        idle(20)
        val tab = main.supportFragmentManager.fragments.first { it.isVisible } as NavHostFragment
        tab.navController.navigate(R.id.openSearch)
        idle(20)
        val field = tab.requireView().findViewById<EditText>(R.id.searchField)
        field.setText("заря")
        idle(20)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(30)
        val results = tab.childFragmentManager.fragments.last() as SearchResultFragment
        results.binding.saveSearchButtonContainer.all().first { it.hasOnClickListeners() }.performClick()
        idle(20)
        nameTheSearch(tab.childFragmentManager.fragments.last().requireView(), "Заря")

        bar.selectedItemId = bar.menu.getItem(3).itemId
        idle(20)
        val account = main.supportFragmentManager.fragments.first { it.isVisible } as NavHostFragment
        profile.binding.recyclerView.click(profile.adapter.items!!.indexOfFirst { it is BonusHistoryItem }, R.id.searchesCard)
        idleUntil { account.childFragmentManager.fragments.last().view?.texts()?.contains("Заря") == true }
        val searches = account.childFragmentManager.fragments.last().requireView()
        // Its title names the city chosen.
        assertEquals(main.getString(R.string.saved_searches_rest_city, "Новосибирск"), searches.findViewById<TextView>(R.id.messageText).text.toString())
        val list = searches.all().filterIsInstance<RecyclerView>().first()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
        list.all().first { it is TextView && it.text == "Заря" }.performClick()
        idleUntil { account.childFragmentManager.fragments.last().let { it is SavedSearchResultFragment && it.view?.texts()?.contains("Сказка «Морозко»") == true } }
        val saved = account.childFragmentManager.fragments.last()
        assertTrue(saved is SavedSearchResultFragment)
        assertTrue(saved.requireView().texts().contains("Сказка «Морозко»"))

        // The name's header scrolls up with the list, whose shown items start at its bottom on screen; back at the top it shows whole under the toolbar.
        saved.requireView().requestLayout()
        idle(3)
        val events = saved.requireView().findViewById<RecyclerView>(R.id.events)
        val header = saved.requireView().findViewById<View>(R.id.linearContent)
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        fun gap() = maxOf(top(events), top(events.getChildAt(0))) - (top(header) + header.height)
        events.scrollBy(0, header.height / 2)
        idle(3)
        val scrolledGap = gap()
        events.scrollBy(0, -header.height)
        idle(3)
        val toolbar = saved.requireView().findViewById<View>(R.id.toolbar)
        assertEquals(listOf(0, 0, top(toolbar) + toolbar.height), listOf(scrolledGap, gap(), top(header)))

        // Scrolled to the end, the pages hold the 33 events at «Заря» once each, and no other event of the city.
        repeat(4) { events.scrollBy(0, 20000); idle(10) }
        idleUntil { (saved as SavedSearchResultFragment).viewModel.stateFlow.value.items.filterIsInstance<EventItem>().size >= 33 }
        val titles = (saved as SavedSearchResultFragment).viewModel.stateFlow.value.items.filterIsInstance<EventItem>().map { it.event.name }
        assertEquals(listOf(33, 33, false), listOf(titles.size, titles.toSet().size, "Щелкунчик" in titles))

        // Renamed from its menu, through the naming dialog.
        saved.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.edit_search, 0)
        idle(20)
        nameTheSearch(account.childFragmentManager.fragments.last().requireView(), "Заря, вечер")
        idleUntil { saved.requireView().findViewById<TextView>(R.id.messageText).text.toString() == "Заря, вечер" }
        assertEquals("Заря, вечер", saved.requireView().findViewById<TextView>(R.id.messageText).text.toString())

        saved.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete_search, 0)
        idleUntil { (account.childFragmentManager.fragments.last() as? SavedSearchesFragment)?.viewModel?.stateFlow?.value?.searches?.none { it is SavedSearchItem } == true }
        // Back on the list, which the server now answers without the search.
        val after = account.childFragmentManager.fragments.last() as SavedSearchesFragment
        assertFalse(after.viewModel.stateFlow.value.searches.any { it is SavedSearchItem })
    }
}

/** A search is saved as its filter's query string and read back from it: "&", "%" and "+" in the text come back as typed. */
@RunWith(RobolectricTestRunner::class)
class SavedSearchQueryTest : LocalServerTest() {
    @Test
    fun aSearchsTextComesBackFromItsSavedQuery() {
        val filter = FilterDTO(keyword = "рок & ролл 100% C++")
        assertEquals(filter.keyword, parseFilterUri(filter.toQueryString()).keyword)
    }
}
