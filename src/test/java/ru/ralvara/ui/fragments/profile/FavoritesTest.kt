package ru.ralvara.ui.fragments.profile

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.di9.ServiceLocator
import app.feed.items.BonusHistoryItem
import app.ralvara.settings.SessionStorage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.MainPageFragmentDirections
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import ru.ralvara.ui.fragments.event.VenueFragment
import ru.ralvara.ui.fragments.event.semanticsNodes
import ru.ralvara.ui.fragments.event.tap

/** The title of the card of [name] on [page], awaited until the page shows it. */
fun cardTitle(page: View, name: String): View {
    idleUntil { name in page.texts() }
    return page.allViews.first { it is TextView && it.text.toString() == name }
}

/** Waits for the card of [name] on [page] and taps it, as a user opens an event from a list of favourites. */
fun tapCard(page: View, name: String) {
    generateSequence(cardTitle(page, name)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}

/** Favourites: a signed-in user adds an event (the new event page's heart) and its venue (the venue page's button), the server holds them, the favourites tab and the profile's favourites list them (the tab's For you page, the city's events), a card tap on each opens its event; removed there, the server drops them. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest : LocalServerTest() {
    /** The names in the user's favourites as the server holds them. */
    private fun serverFavorites(): String {
        val session = ServiceLocator().get<SessionStorage>()
        val get = URL(server.baseUrl + "/api/users/favorites?domain=" + session.city!!.domain).openConnection()
        get.setRequestProperty("Authorization", "Bearer " + session.tokens!!.accessToken)
        return get.getInputStream().reader().readText()
    }

    private fun awaitServer(name: String, held: Boolean) {
        idleUntil { (name in serverFavorites()) == held }
        assertEquals(held, name in serverFavorites())
    }

    /** Taps the card of [name] on [page] and sees the event page open in [host]; Back returns. */
    private fun opensEvent(host: NavHostFragment, page: View, name: String) {
        tapCard(page, name)
        idle(20)
        assertTrue(host.navController.currentDestination!!.id in listOf(R.id.eventFragment, R.id.newEventFragment))
        host.navController.popBackStack()
        idle(20)
    }

    @Test
    fun anEventAndAVenueAreAddedAndRemoved() {
        val (main, profile) = openProfileTab()
        signInFromProfile(main)
        idle(20)
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        bar.selectedItemId = bar.menu.getItem(0).itemId
        idle(20)
        val home = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        home.navController.navigate(MainPageFragmentDirections.openNewEventPage("event/3001", "events_list", 3001))
        idle(5)
        val page = home.childFragmentManager.primaryNavigationFragment as NewEventFragment
        idleUntil { page.viewModel.stateFlow.value.event != null }
        // The app bar's buttons: back, favourite, share.
        tap(semanticsNodes(page.requireView()).filter { it.config.contains(SemanticsActions.OnClick) }[1])
        awaitServer("Щелкунчик", true)
        home.navController.navigate(MainPageFragmentDirections.openEventPage("/event/3001", "events_list", 3001))
        idleUntil { home.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.toolbarTitle)?.text?.toString() == "Щелкунчик" }

        val event = home.childFragmentManager.primaryNavigationFragment!!.requireView()
        event.findViewById<View>(R.id.infoLayout).performClick()
        idleUntil { home.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.venueInfoList)?.let { it.texts(); it.findViewById<View>(R.id.venueFavoriteButton) } != null }
        val venueList = home.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.venueInfoList)
        venueList.texts()
        venueList.findViewById<TextView>(R.id.venueFavoriteButton).performClick()
        awaitServer("Оперный театр «Сибирь»", true)

        bar.selectedItemId = bar.menu.getItem(2).itemId
        idle(20)
        val forYou = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() as ForYouFragment
        forYou.requireView().texts()
        val favorites = forYou.childFragmentManager.fragments.first { it is FavoritesFragment }.requireView()
        idleUntil { "Щелкунчик" in favorites.texts() }
        assertTrue("Щелкунчик" in favorites.texts())
        // Its For you page lists the city's events.
        val recommended = forYou.childFragmentManager.fragments.first { it is RecommendationsFragment }.requireView()
        idleUntil { "Сказка «Морозко»" in recommended.texts() }
        assertTrue("Сказка «Морозко»" in recommended.texts())
        // Scrolled to its end, the list moves under the page, which stays in place with the last card in full view.
        val list = recommended.findViewById<RecyclerView>(R.id.recommendationsList)
        forYou.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        recommended.requestLayout()
        idle(3)
        repeat(2) { list.scrollBy(0, 10000); idle(3) }
        val lastCard = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        val shown = Rect()
        assertTrue(lastCard.getGlobalVisibleRect(shown))
        assertEquals(0f, recommended.translationY)
        assertEquals(lastCard.height, shown.height())
        val tab = main.supportFragmentManager.fragments.first { it.isVisible } as NavHostFragment
        opensEvent(tab, recommended, "Сказка «Морозко»")
        opensEvent(tab, forYou.childFragmentManager.fragments.last { it is FavoritesFragment }.requireView(), "Щелкунчик")

        bar.selectedItemId = bar.menu.getItem(3).itemId
        idle(20)
        val nav = profile.findNavController()
        val cards = profile.adapter.items!!.indexOfFirst { it is BonusHistoryItem }
        profile.binding.recyclerView.click(cards, R.id.favoritesCard)
        val favoritesHost = profile.parentFragmentManager.fragments.last { it is ForYouFragment }
        opensEvent(profile.requireParentFragment() as NavHostFragment, favoritesHost.childFragmentManager.fragments.last { it is FavoritesFragment }.requireView(), "Щелкунчик")
        val events = favoritesHost.childFragmentManager.fragments.last { it is FavoritesFragment }.requireView()
        idleUntil { "Щелкунчик" in events.texts() }
        events.findViewById<RecyclerView>(R.id.favoriteList).click(0, R.id.thumbnail)
        awaitServer("Щелкунчик", false)
        nav.popBackStack()
        idle()

        profile.binding.recyclerView.click(cards, R.id.favoritesVenues)
        val venues = profile.parentFragmentManager.fragments.last { it is FavoritesVenuesFragment }.requireView()
        idleUntil { "Оперный театр «Сибирь»" in venues.texts() }
        venues.findViewById<RecyclerView>(R.id.recycler_view).click(0)
        idleUntil { profile.parentFragmentManager.fragments.lastOrNull { it is VenueFragment }?.view?.findViewById<RecyclerView>(R.id.venueInfoList)?.let { it.texts(); it.findViewById<View>(R.id.venueFavoriteButton) } != null }
        val venuePage = profile.parentFragmentManager.fragments.last { it is VenueFragment }.requireView().findViewById<RecyclerView>(R.id.venueInfoList)
        venuePage.texts()
        venuePage.findViewById<TextView>(R.id.venueFavoriteButton).performClick()
        awaitServer("Оперный театр «Сибирь»", false)
        nav.popBackStack()
        idleUntil { profile.parentFragmentManager.fragments.lastOrNull { it is FavoritesVenuesFragment }?.view?.texts()?.contains("Оперный театр «Сибирь»") == false }
        assertTrue("Оперный театр «Сибирь»" !in profile.parentFragmentManager.fragments.last { it is FavoritesVenuesFragment }.requireView().texts())
    }
}
