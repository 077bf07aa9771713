package ru.ralvara.ui.fragments.event

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.feed.items.EventSectorInfoItem
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragmentDirections

/** The seat widget: a date of an event whose hall is a web scheme leads to its sector list; a sector there opens the widget's page (the local server's stand-in), and the seat chosen on it comes back as the list's ticket. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TicketsWidgetTest : LocalServerTest() {
    @Test
    fun theSeatChosenOnTheWidgetPageBecomesTheSectorListsTicket() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(0)).setup().get()
        idle(40)
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openNewEventPage("/event/1004", "events_list", 1004))
        idle(5)
        val page = host.childFragmentManager.primaryNavigationFragment as NewEventFragment
        tapComposeText(page.requireView()) { " · Tickets from" in it }
        idle(20)
        val list = host.childFragmentManager.primaryNavigationFragment as SectorSelectionFragment
        idleUntil { list.viewModel.stateFlow.value.let { it.sectorsSchema != null && it.sectors.any { s -> s is EventSectorInfoItem } } }
        list.tapSector("Партер")
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? TicketsSelectionFragment)?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }

        // The widget loads the page the event's scheme names; the test, as the web view's browser, reads it from the local server and follows its first seat.
        val widget = host.childFragmentManager.primaryNavigationFragment as TicketsSelectionFragment
        val web = widget.requireView().findViewById<WebView>(R.id.webView)
        val address = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("https://tickets.example/web/webview/v2/index.html#/event/50006", address.toString())
        val html = URL(server.baseUrl + address.path).readText().substringAfter("<section id=\"${address.fragment}\">")
        val seat = Regex("href=\"([^\"]+)\"").find(html)!!.groupValues[1]
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "${address.scheme}://${address.authority}$seat")
        idleUntil { host.navController.currentDestination!!.id == R.id.sectorSelectionFragment && list.viewModel.stateFlow.value.selectedTickets.isNotEmpty() }

        assertEquals(R.id.sectorSelectionFragment, host.navController.currentDestination!!.id)
        val ticket = list.viewModel.stateFlow.value.selectedTickets.single()
        assertEquals(listOf("Партер", "1", "1", 6000.0), listOf(ticket.sectorName, ticket.rowNumber, ticket.seatNumber, ticket.price))
        assertEquals(1, list.viewModel.stateFlow.value.sectors.filterIsInstance<EventSectorInfoItem>().single().selectedCount)
    }
}

/** The widget page's header reads the chosen sector as its title and the date as its subtitle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TicketsWidgetHeaderTest : LocalServerTest() {
    @Test
    fun theWidgetPageIsHeadedByTheSectorsName() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(0)).setup().get()
        idle(40)
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openNewEventPage("/event/1004", "events_list", 1004))
        idle(5)
        tapComposeText((host.childFragmentManager.primaryNavigationFragment as NewEventFragment).requireView()) { " · Tickets from" in it }
        idle(20)
        val list = host.childFragmentManager.primaryNavigationFragment as SectorSelectionFragment
        idleUntil { list.viewModel.stateFlow.value.let { it.sectorsSchema != null && it.sectors.any { s -> s is EventSectorInfoItem } } }
        list.tapSector("Партер")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is TicketsSelectionFragment }

        val widget = (host.childFragmentManager.primaryNavigationFragment as TicketsSelectionFragment).requireView()
        assertEquals("Партер", widget.findViewById<TextView>(R.id.titleText).text.toString())
        assertNotEquals("Партер", widget.findViewById<TextView>(R.id.subtitleText).text.toString())
    }
}

/** Taps the Compose text under [view] that [text] picks, once it is shown, as a user's tap reaches its clickable parent. */
internal fun tapComposeText(view: View, text: (String) -> Boolean) {
    fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    fun find(): SemanticsNode? {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        idle(2)
        return roots(view).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text(it.text) } }
    }
    idleUntil { find() != null }
    var node = find()
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}
