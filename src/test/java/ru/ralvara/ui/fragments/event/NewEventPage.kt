package ru.ralvara.ui.fragments.event

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragmentDirections

/** A first start in the server's city [city] (Новосибирск unless named), then its event [id] (3001 unless named) opened from the home page on the new page; the visible tab's host and the page, once loaded. */
internal fun openNewEventPageFromHome(id: Int = 3001, city: Int = 2): Pair<NavHostFragment, NewEventFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(city)).setup().get()
    idle(40)
    val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
    host.navController.navigate(MainPageFragmentDirections.openNewEventPage("event/$id", "events_list", id))
    idle(5)
    val page = host.childFragmentManager.primaryNavigationFragment as NewEventFragment
    idleUntil { page.viewModel.stateFlow.value.event != null }
    idle(5)
    return host to page
}

/** The Compose semantics nodes under [view], laid out as on a phone screen. */
internal fun semanticsNodes(view: View): List<SemanticsNode> {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 4000)
    idle(1)
    fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return roots(view).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
}

/** Taps [node], as a user's tap reaches its clickable parent. */
internal fun tap(node: SemanticsNode) {
    var clickable: SemanticsNode? = node
    while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
    clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
}
