package ru.ralvara.ui.fragments.search

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import ru.ralvara.core.ui.views.event.EventView
import ru.ralvara.feature.auth.ui.fragments.SignInFragment
import ru.ralvara.ui.activities.InitialCitySelectActivity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.LocalServerTest
import ru.ralvara.all
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity

/** Search: from the main tab, a typed query shows the server's matches as suggestions and, on the search key, as results; a word that matches nothing shows none, and says so. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : LocalServerTest() {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun typedQueryShowsTheServersEventsAsSuggestionsAndResults() {
        val select = Robolectric.buildActivity(InitialCitySelectActivity::class.java).setup().get()
        val cities = select.findViewById<ListView>(R.id.cityList)
        repeat(100) { if (cities.adapter == null) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }
        val novosibirsk = (0 until cities.adapter.count).first { cities.adapter.getItem(it) == "Новосибирск" }
        cities.performItemClick(null, novosibirsk, novosibirsk.toLong())
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        idle(30)
        val tab = main.supportFragmentManager.fragments.first { it.isVisible } as NavHostFragment
        tab.navController.navigate(R.id.openSearch)
        idle(20)

        val search = tab.childFragmentManager.fragments.last() as SearchFragment
        val field = search.requireView().findViewById<EditText>(R.id.searchField)
        field.setText("щелк")
        idle(20)
        assertTrue(texts(search.requireView().findViewById(R.id.searchRecycler)).contains("Щелкунчик"))

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(30)
        val results = tab.childFragmentManager.fragments.last() as SearchResultFragment
        assertEquals("1 event found", results.binding.toolbar.title)
        // The list's first row is the filter chips; the events follow.
        val list = results.binding.events
        val card = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1)).also { list.adapter!!.bindViewHolder(it, 1) }
        assertTrue(texts(card.itemView).contains("Щелкунчик"))
        // The header lies over the list's top and scrolls away with it: scrolled past the first row (the filter chips, lower than a card), the first shown row starts at the header's bottom (no blank band);
        // back at the top, the header shows whole over the list.
        val header = results.binding.searchHeader
        fun shown(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        val scrolled = list.getChildAt(0).height + 30
        list.scrollBy(0, scrolled)
        idle(3)
        assertEquals(shown(header).bottom, shown(list.getChildAt(0)).top)
        list.scrollBy(0, -scrolled)
        idle(3)
        assertEquals(shown(list).top to header.height, shown(header).let { it.top to it.height() })
        // The card's heart is shown beside its texts; signed out, its tap opens the sign-in, and Back the results.
        val heart = list.allViews.first { it is EventView }.findViewById<View>(R.id.avatarImage)
        assertTrue(heart.isShown && heart.width > 0)
        heart.performClick()
        idle(20)
        assertTrue(tab.childFragmentManager.fragments.last() is SignInFragment)
        main.onBackPressedDispatcher.onBackPressed()
        idle(20)
        assertTrue(tab.childFragmentManager.fragments.last() is SearchResultFragment)

        // A word that matches no event: the results hold no count and no event card.
        tab.navController.popBackStack()
        idle(20)
        val again = tab.childFragmentManager.fragments.last() as SearchFragment
        again.requireView().findViewById<EditText>(R.id.searchField).apply { setText("ёжикъ") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(30)
        val none = tab.childFragmentManager.fragments.last() as SearchResultFragment
        assertEquals("", none.binding.toolbar.title.toString())
        val rows = none.binding.events.adapter!!
        val shown = (0 until rows.itemCount).flatMap { i -> rows.createViewHolder(none.binding.events, rows.getItemViewType(i)).also { rows.bindViewHolder(it, i) }.let { texts(it.itemView) } }
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.search_no_results)))
        assertTrue((0 until rows.itemCount).none { i -> rows.createViewHolder(none.binding.events, rows.getItemViewType(i)).also { rows.bindViewHolder(it, i) }.let { texts(it.itemView).contains("Щелкунчик") } })
    }
}

/** Held sideways, a typed word opens its results: the header over the list's top with the filter chips row at its bottom, then the event card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
class SearchLandscapeTest : LocalServerTest() {
    @Test
    fun heldSidewaysATypedWordShowsTheHeaderThenTheCards() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(0)).setup().get()
        idleUntil { main.supportFragmentManager.fragments.any { it.isVisible } }
        val tab = main.supportFragmentManager.fragments.first { it.isVisible } as NavHostFragment
        tab.navController.navigate(R.id.openSearch)
        idleUntil { main.findViewById<EditText?>(R.id.searchField) != null }
        main.findViewById<EditText>(R.id.searchField).apply { setText("озеро") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { (tab.childFragmentManager.fragments.last() as? SearchResultFragment)?.binding?.events?.let { (it.adapter?.itemCount ?: 0) > 1 && it.childCount > 0 } == true }
        val results = tab.childFragmentManager.fragments.last() as SearchResultFragment
        fun shown(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        // Held sideways, the header and the filter chips row fill the list's height; scrolled past the chips, the header goes up with them and the card shows.
        val list = results.binding.events
        val header = results.binding.searchHeader
        assertEquals(shown(header).bottom, shown(list.getChildAt(0)).top)
        list.scrollBy(0, list.getChildAt(0).height)
        idleUntil { list.childCount > 1 }
        assertEquals(shown(header).bottom, shown(list.getChildAt(0)).top)
        val card = list.getChildAt(1).all().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(card.toString(), list.getChildAt(1).getGlobalVisibleRect(Rect()) && "Лебединое озеро" in card)
    }
}
