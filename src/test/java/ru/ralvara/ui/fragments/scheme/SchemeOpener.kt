package ru.ralvara.ui.fragments.scheme

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import apiresult.Result2
import app.ralretra.SeatSelectionViewModel
import app.sales.SeatDTO
import checkout.ProfileDetailsViewModel
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import ru.ralvara.core.domain.event.fromEvent
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.event.EventFragmentDirections
import ru.ralvara.pickCity
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** The scheme as the event page's buy button opens it: the event's details in the shared view model, then its directions. */
internal class SchemeOpener(eventId: Int) {
    val nav: NavController
    val viewModel: SeatSelectionViewModel
    val fragment: SchemeFragment

    init {
        val mainIntent = pickCity(2)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        idle(20)
        val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        nav = host.navController
        val koin = GlobalContext.get()
        val details = runBlocking {
            val page = (koin.get<activity.EventIxbeRiaSource>().loadEventIxbeRia(eventId) as Result2.Success).value
            page.fromEvent((koin.get<activity.BrataTecSource>().fetchBrataTec(page.event.id) as Result2.Success).value)
        }
        val entry = nav.currentBackStackEntry!!
        ViewModelProvider(entry, koin.get<ViewModelProvider.Factory>())[ProfileDetailsViewModel::class.java].details = details
        nav.navigate(EventFragmentDirections.openNewTicketSelectionById(entry.destination.id))
        idle(20)
        fragment = host.childFragmentManager.fragments.single() as SchemeFragment
        viewModel = fragment.loadedViewModel()
    }

}

/** The Compose nodes of the dialog shown last. */
internal fun dialogNodes(): List<SemanticsNode> {
    fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return roots(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.rootSemanticsNode.all() }
}

/** Taps, in the dialog shown last, the first clickable node from the one that shows [text] on: a node a finger can reach, one with a width. */
internal fun clickInDialog(text: String) {
    idleUntil { runCatching { dialogNodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }.getOrDefault(false) }
    val nodes = dialogNodes()
    val node = nodes.drop(nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } })
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    assertTrue(text, node.size.width > 0)
    node.config[SemanticsActions.OnClick].action!!.invoke()
    idle(5)
}

/** The hall's view model, once its scheme has loaded. */
internal fun SchemeFragment.loadedViewModel(): SeatSelectionViewModel {
    @Suppress("UNCHECKED_CAST")
    val viewModel = (SchemeFragment::class.java.getDeclaredField("orderViewModel\$delegate")
        .apply { isAccessible = true }.get(this) as Lazy<SeatSelectionViewModel>).value
    idleUntil { viewModel.stateFlow.value.schemeData.schemeDTO.sectors.isNotEmpty() }
    return viewModel
}

/** Taps the drawn hall at [seat], as a finger does on the hall fitted to the screen: each tap zooms in around it until seats are big enough to tap, and then picks it; until [done]. */
internal fun SchemeFragment.tapSeat(seat: SeatDTO, done: () -> Boolean) {
    val data = loadedViewModel().stateFlow.value.schemeData
    val x = data.initialOffset.x + seat.offset.x * data.initialScale
    val y = data.initialOffset.y + seat.offset.y * data.initialScale
    repeat(10) { if (!done()) { tap(requireView(), x, y); idle(5) } }
}

/** A finger's tap on [view] at ([x], [y]) of it. */
internal fun tap(view: View, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
}
