package ru.ralvara.core.ui.utils

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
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
    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        val graphId = host.navController.graph.id
        graphIdToTag[graphId] = tag
        if (intent != null && host.navController.handleDeepLink(intent) && selectedItemId != graphId) {
            selectedItemId = graphId
        }
        val transaction = fragmentManager.beginTransaction()
        if (selectedItemId == graphId) {
            selectedNavController.value = host.navController
            transaction.attach(host).setPrimaryNavigationFragment(host)
        } else {
            transaction.detach(host)
        }
        transaction.commitNow()
    }
    setOnItemSelectedListener { item ->
        onItemSelected(item.itemId)
        val tag = graphIdToTag[item.itemId] ?: return@setOnItemSelectedListener false
        val selected = fragmentManager.findFragmentByTag(tag) as NavHostFragment
        val transaction = fragmentManager.beginTransaction().attach(selected).setPrimaryNavigationFragment(selected)
        graphIdToTag.values.filter { it != tag }.forEach { other ->
            fragmentManager.findFragmentByTag(other)?.let { transaction.detach(it) }
        }
        transaction.setReorderingAllowed(true).commit()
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
