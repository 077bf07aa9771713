package ru.ralvara.ui.fragments.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.fragment.NavHostFragment
import app.di9.AppComponent
import app.event.ui.NewEventRecommendationItem
import app.feed.items.ItemListItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.all
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragment
import ru.ralvara.ui.fragments.openLastSelection
import ru.ralvara.ui.fragments.profile.texts
import ru.ralvara.ui.v2.fragments.FiltersComposeFragment

/** Filters: from the search results, a category and subcategory picked in the filters' category picker and then a quick date each narrow what the server returns. */
@RunWith(RobolectricTestRunner::class)
class FiltersTest : LocalServerTest() {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aCategoryAndADateNarrowTheServersResults() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup().get()
        idle(30)
        val tab = main.supportFragmentManager.fragments.first { it.isVisible } as NavHostFragment
        tab.navController.navigate(R.id.openSearch)
        idle(20)
        val field = main.findViewById<EditText>(R.id.searchField)
        field.setText("заря")
        idle(20)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { (tab.childFragmentManager.fragments.last() as? SearchResultFragment)?.binding?.toolbar?.title?.toString() == "3 events found" }
        val results = tab.childFragmentManager.fragments.last() as SearchResultFragment
        assertEquals("3 events found", results.binding.toolbar.title)

        results.binding.filterButton.performClick()
        idle(30)
        assertTrue(tab.childFragmentManager.fragments.last() is FiltersComposeFragment)
        // The categories' "All" opens the category picker: a category, then one of its subcategories, then its button.
        compose.onAllNodesWithText(main.getString(R.string.filters_show_all))[0].performClick()
        idle(20)
        val picker = tab.childFragmentManager.fragments.last() as CategorySelectFragment
        fun row(text: String) = picker.requireView().all().first { it is TextView && it.text.toString() == text }.parent as View
        idleUntil { picker.requireView().all().any { it is TextView && it.text.toString() == "Детям" } }
        row("Детям").performClick()
        idle(10)
        row("Спектакли для детей").performClick()
        idle(10)
        picker.requireView().findViewById<View>(R.id.retryButton).performClick()
        idleUntil { compose.onAllNodesWithText("Show events: 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Show events: 1").performClick()
        idleUntil { (tab.childFragmentManager.fragments.last() as? SearchResultFragment)?.binding?.toolbar?.title?.toString() == "1 event found" }
        val filtered = tab.childFragmentManager.fragments.last() as SearchResultFragment
        assertEquals("1 event found", filtered.binding.toolbar.title)
        val list = filtered.binding.events
        val card = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1)).also { list.adapter!!.bindViewHolder(it, 1) }
        assertTrue(card.itemView.texts().contains("Сказка «Морозко»"))

        // The quick dates open from the date chip of the list's first row; no event of the category falls on today.
        filtered.binding.events.all().first { it is TextView && it.text == main.getString(R.string.filter_date_any) }.performClick()
        idle(10)
        val dates = filtered.childFragmentManager.fragments.last().requireView()
        (dates.all().first { it is TextView && it.text == main.getString(R.string.tag_today) }.parent as View).performClick()
        idleUntil { filtered.binding.toolbar.title.toString() == "" }
        assertEquals("", filtered.binding.toolbar.title.toString())
        // No result holds it; the category's recommendations may follow in their own block.
        @Suppress("UNCHECKED_CAST") val rows = list.adapter as AsyncListDifferDelegationAdapter<Any>
        assertFalse(rows.items.indices.filter { rows.items[it] !is NewEventRecommendationItem && rows.items[it] !is ItemListItem }.any { i ->
            rows.createViewHolder(list, rows.getItemViewType(i)).also { rows.bindViewHolder(it, i) }.itemView.texts().contains("Сказка «Морозко»")
        })
    }
}

/** Filters of a home page selection: a flag set counts only the selection's events. */
@RunWith(RobolectricTestRunner::class)
class FiltersInASelectionTest : LocalServerTest() {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aFilterChangedInASelectionCountsTheSelectionsEvents() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(1)).setup().get()
        val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MainPageFragment>().single()
        val selection = openLastSelection(home)
        home.parentFragmentManager.fragments.last().requireView().findViewById<View>(R.id.filterFAB).performClick()
        idle(30)
        assertTrue(home.parentFragmentManager.fragments.last() is FiltersComposeFragment)
        // The Pushkin card flag: the count is of the selection's events that take it.
        compose.onNodeWithText(main.getString(R.string.filter_item_pushkin_title)).performSemanticsAction(SemanticsActions.OnClick)
        val domain = AppComponent.holder.component.getDeviceInfo().city!!.domain
        val count = Json.parseToJsonElement(URL(server.baseUrl + "/api/search?domain=$domain&compilationId=${selection.id}&isPushkin=true").readText())
            .jsonObject["pagination"]!!.jsonObject["totalCount"]!!.jsonPrimitive.int
        idleUntil { compose.onAllNodesWithText("Show events: $count").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("Show events: $count").fetchSemanticsNodes().isNotEmpty())
    }
}

/** From the main tab of a first start in Новосибирск: searches [word] and opens the filters from its results; the tab. */
fun searchAndOpenFilters(word: String): NavHostFragment {
    val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup().get()
    idle(30)
    val tab = main.supportFragmentManager.fragments.first { it.isVisible } as NavHostFragment
    tab.navController.navigate(R.id.openSearch)
    idle(20)
    val field = main.findViewById<EditText>(R.id.searchField)
    field.setText(word)
    idle(20)
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    idle(30)
    (tab.childFragmentManager.fragments.last() as SearchResultFragment).binding.filterButton.performClick()
    idle(30)
    return tab
}
