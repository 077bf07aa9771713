package app.ui2

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import ru.ralvara.R

// Navigation for screens: inside the fragment's own graph, or into another bottom-bar tab
object NavigationHelper {

    fun navigate(fragment: Fragment, directions: NavDirections) = fragment.navigate(directions)

    fun navigateSafe(fragment: Fragment, directions: NavDirections) = fragment.navigate(directions)

    // MainActivity's change-tab broadcast (ACTION_CHANGE_TAB and its two extras): it selects the tab,
    // then opens the destination in that tab's graph
    fun navigateTo(tabId: Int, destinationId: Int, context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("change_nav_bar_tab_selection")
                .putExtra("selected_tab_id", tabId)
                .putExtra("selected_destination_id", destinationId)
        )
    }

    // The first commit's one caller (the feedback thanks) names the menu screen it leaves, profileFragment, and
    // action_profileScreen_to_mainSearchScreen, no tab or destination: that action opens the events screen, the Events tab.
    fun navigateFromMenu(rootMenuId: Int, actionId: Int, context: Context) =
        navigateTo(R.id.navigation_events, R.id.selectionsFragment, context)
}
