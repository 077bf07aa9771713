package ru.ralvara.ui.fragments.scheme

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
        val scheme = host.childFragmentManager.fragments.single() as SchemeFragment
        fragment = scheme
        @Suppress("UNCHECKED_CAST")
        viewModel = (SchemeFragment::class.java.getDeclaredField("orderViewModel\$delegate")
            .apply { isAccessible = true }.get(scheme) as Lazy<SeatSelectionViewModel>).value
        repeat(50) { if (viewModel.stateFlow.value.schemeData.schemeDTO.sectors.isEmpty()) idle(2) }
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
    val nodes = dialogNodes()
    val node = nodes.drop(nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } })
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    assertTrue(text, node.size.width > 0)
    node.config[SemanticsActions.OnClick].action!!.invoke()
    idle(5)
}
