package ru.ralvara.ui.fragments.event

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import features.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import ru.ralvara.feature.event.ui.fragments.ScheduleFragment
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragmentDirections
import ru.ralvara.ui.fragments.newcart.composeTexts

/** Event page (new, the feature flags' default) and schedule: the page shows the server's event (title, venue, dates with prices, buy button), and its buy button leads to the schedule and on to the sector list. */
@RunWith(RobolectricTestRunner::class)
class NewEventPageTest : LocalServerTest() {
    @Test
    fun newPageShowsTheEventAndItsBuyButtonLeadsToTheSchedule() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup().get()
        idle(40)
        // The stored new-event-view flag defaults to on, and the app's start hands it to the feature flags.
        assertTrue(FeatureFlags.get().isNewEventPageEnabled)
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openNewEventPage("/event/3001", "events_list", 3001))
        idle(5)
        val page = host.childFragmentManager.primaryNavigationFragment as NewEventFragment
        var texts = emptyList<String>()
        idleUntil {
            idle(2)
            texts = composeTexts(layOut(page.requireView())).map { it.replace('\u00A0', ' ').replace('\u202F', ' ') }
            texts.count { it.contains("Tickets from") } >= 3
        }
        assertTrue(texts.toString(), texts.contains("Щелкунчик"))
        assertTrue(texts.toString(), texts.contains("Оперный театр «Сибирь»"))
        assertTrue(texts.toString(), texts.contains("Новосибирск, Красный пр., 36"))
        // Two dates, each with its time and price, and the buy button with the lowest price.
        assertEquals(texts.toString(), listOf("18:00", "12:00"), texts.filter { it.contains(" · Tickets from 1 600 ₽") }.map { it.substringBefore(" · ").takeLast(5) })
        assertTrue(texts.toString(), texts.contains("Tickets from 1 600 ₽"))

        // The buy button leads to the schedule (the event has several dates), and a date there to the sector list.
        click(page.requireView()) { it.replace('\u00A0', ' ').replace('\u202F', ' ') == "Tickets from 1 600 ₽" }
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? ScheduleFragment)?.screenVm?.stateFlow?.value?.enabledDates?.size == 2 }
        val schedule = host.childFragmentManager.primaryNavigationFragment as ScheduleFragment
        assertEquals(2, schedule.screenVm.stateFlow.value.enabledDates.size)
        val event = page.viewModel.stateFlow.value.event!!
        schedule.onNavAction(ScheduleFragment.NavAction.OpenSectors(event.eventBuckets.last()))
        idle(30)
        assertEquals(R.id.sectorSelectionFragment, host.navController.currentDestination!!.id)
    }

    /** Lays [view] out as on a phone screen, so the page's list composes its items. */
    private fun layOut(view: View): View {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        idle(1)
        return view
    }

    /** Taps the Compose text under [view] that [text] picks, as a user's tap reaches its clickable parent. */
    private fun click(view: View, text: (String) -> Boolean) {
        layOut(view)
        fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        var node: SemanticsNode? = roots(view).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text(it.text) } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}

/** An event the server does not know shows the error and its retry, not placeholders for good; the retry asks again. */
@RunWith(RobolectricTestRunner::class)
class NewEventPageErrorTest : LocalServerTest() {
    @Test
    fun anEventThatCannotBeLoadedShowsTheErrorAndItsRetry() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup().get()
        idle(40)
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openNewEventPage("event/3999", "events_list", 3999))
        idle(5)
        val page = host.childFragmentManager.primaryNavigationFragment as NewEventFragment
        val retry = main.getString(R.string.retry)
        fun texts() = semanticsNodes(page.requireView()).filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().isNotEmpty() }
        idleUntil(60) { texts().any { it.config[SemanticsProperties.Text].any { t -> t.text == retry } } }
        val shown = texts().associateBy { it.config[SemanticsProperties.Text].joinToString { t -> t.text } }
        assertTrue(shown.keys.toString(), shown.keys.containsAll(listOf(main.getString(R.string.error_title), retry)))
        tap(shown.getValue(retry))
        assertTrue(page.viewModel.stateFlow.value.loading)
    }
}
