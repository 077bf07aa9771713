package ru.ralvara.core.ui.utils

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Runs [action] on the main thread after the transactions already posted to this manager. */
fun FragmentManager.postAction(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}

/**
 * One NavHostFragment per tab graph (menu item id = graph id), each keeping its own back stack;
 * the selected one is attached and is the primary navigation fragment. The flow holds the
 * selected tab's controller; [onItemSelected] gets each selected item id.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent?,
    onItemSelected: (Int) -> Unit,
): StateFlow<NavController?> {
    val selectedNavController = MutableStateFlow<NavController?>(null)
    val graphIdToTag = mutableMapOf<Int, String>()
    // Every tab but the one shown is detached, on a tab switch and when a later tab takes the deep link.
    fun FragmentTransaction.detachAllBut(tag: String) = apply {
        graphIdToTag.values.filter { it != tag }.forEach { other -> fragmentManager.findFragmentByTag(other)?.let { detach(it) } }
    }
    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        val graphId = host.navController.graph.id
        graphIdToTag[graphId] = tag
        // A deep link that starts at this tab's graph was handled when the host set its graph; one built on a graph that
        // this tab includes is handled here, once its path is in front of its ids.
        val handledByHost = intent?.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)?.firstOrNull() == graphId
        intent?.let { host.navController.graph.takeInIncludedGraph(it) }
        if (intent != null && (handledByHost || host.navController.handleDeepLink(intent)) && selectedItemId != graphId) {
            selectedItemId = graphId
        }
        val transaction = fragmentManager.beginTransaction()
        if (selectedItemId == graphId) {
            selectedNavController.value = host.navController
            transaction.attach(host).setPrimaryNavigationFragment(host).detachAllBut(tag)
        } else {
            transaction.detach(host)
        }
        transaction.commitNow()
    }
    setOnItemSelectedListener { item ->
        onItemSelected(item.itemId)
        val tag = graphIdToTag[item.itemId] ?: return@setOnItemSelectedListener false
        val selected = fragmentManager.findFragmentByTag(tag) as NavHostFragment
        fragmentManager.beginTransaction().attach(selected).setPrimaryNavigationFragment(selected).detachAllBut(tag)
            .setReorderingAllowed(true).commit()
        selectedNavController.value = selected.navController
        true
    }
    // A second tap on the selected tab returns that tab to its start screen.
    setOnItemReselectedListener { item ->
        val host = graphIdToTag[item.itemId]?.let { fragmentManager.findFragmentByTag(it) } as NavHostFragment?
        host?.navController?.let { it.popBackStack(it.graph.startDestinationId, false) }
    }
    return selectedNavController
}

/**
 * A deep link built on a graph that this tab's graph includes (profileGraph, certificate_graph: NavDeepLinkBuilder starts
 * its ids at the graph it is given) gets the tab's path to that graph in front of its ids, so that this tab takes it.
 */
private fun NavGraph.takeInIncludedGraph(intent: Intent) {
    val ids = intent.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS) ?: return
    val path = pathTo(ids.firstOrNull() ?: return)?.dropLast(1)?.takeIf { it.isNotEmpty() } ?: return
    intent.putExtra(NavController.KEY_DEEP_LINK_IDS, (path + ids.toList()).toIntArray())
    val args = IntentCompat.getParcelableArrayListExtra(intent, NavController.KEY_DEEP_LINK_ARGS, Bundle::class.java) ?: return
    intent.putParcelableArrayListExtra(NavController.KEY_DEEP_LINK_ARGS, ArrayList(path.map { Bundle() } + args))
}

private fun NavGraph.pathTo(id: Int): List<Int>? = if (this.id == id) listOf(id) else
    asSequence().filterIsInstance<NavGraph>().firstNotNullOfOrNull { it.pathTo(id) }?.let { listOf(this.id) + it }
