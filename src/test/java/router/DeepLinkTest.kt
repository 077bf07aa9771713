package router

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import app.di9.AppComponent
import features.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import ru.ralvara.R
import ru.ralvara.core.ui.views.event.EventView
import ru.ralvara.startedMainActivity
import ru.ralvara.databinding.DialogChangeCityPromtBinding
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.activities.SplashActivity
import ru.ralvara.ui.fragments.profile.FavoritesFragment
import ru.ralvara.ui.fragments.profile.ForYouFragment
import ru.ralvara.ui.fragments.profile.RecommendationsFragment
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.ui.fragments.profile.signInFromProfile
import ru.ralvara.ui.fragments.profile.cardTitle
import ru.ralvara.ui.fragments.profile.tapCard
import ru.ralvara.ui.fragments.profile.texts
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.profile.click
import ru.ralvara.ui.fragments.search.SearchFragment
import ru.ralvara.ui.fragments.search.SearchResultFragment

/** The MainActivity that the handler's deep link opens once [main] has taken its link. */
private fun landed(main: MainActivity): MainActivity {
    val sent = startedMainActivity(main) ?: return main
    return Robolectric.buildActivity(MainActivity::class.java, sent).setup().get().also { idle(5) }
}

private fun screen(main: MainActivity) = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

private fun landing(link: String) = screen(landed(Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get())).javaClass.simpleName

/** As a browser or another app sends [link]: the activity that takes it (the splash), which hands it on to the main screen. */
private fun fromBrowser(link: String) = screen(fromBrowserTo(link)).javaClass.simpleName

private fun fromBrowserTo(link: String): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
    val taker = app.packageManager.resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name
    assertEquals(SplashActivity::class.java.name, taker)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, view.setClassName(app, taker)).setup().get()
    splash.onEnterAnimationComplete()
    val main = startedMainActivity(splash)
    val shown = landed(Robolectric.buildActivity(MainActivity::class.java, main).setup().get())
    // Only the tab that took the link is attached: the home tab's NavHostFragment is detached, not left under it.
    assertEquals(1, shown.supportFragmentManager.fragments.size)
    return shown
}

/** Deep links: a city-site link or an app link, sent to the app as a browser sends it or handed to MainActivity, lands on its screen;
 * another city's link offers to change the city, then opens its page; a link to a site the app has no city for is refused. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : LocalServerTest() {
    @Test
    fun siteAndAppLinksLandOnTheirScreensAnotherCitysLinkChangesTheCityAndAnUnknownSiteIsRefused() {
        pickCity(1)
        val eventPage = if (FeatureFlags.get().isNewEventPageEnabled) "NewEventFragment" else "EventFragment"

        val site = "https://spb.tickets.example"
        assertEquals(eventPage, fromBrowser("$site/event/2001"))
        // The app's own links reach the splash too; handed to the main screen, each opens its screen.
        assertEquals("ProfileFragment", fromBrowser("ticketapp://profile"))
        val landed = listOf("/venue/201", "/selection/211", "/story/511", "/orders/5", "/certificates", "/activate?key=abc")
            .associateWith { landing(site + it) } +
            listOf("ticketapp://basket", "ticketapp://ticket", "ticketapp://certificates").associateWith { landing(it) }
        assertEquals(
            mapOf(
                "/venue/201" to "VenueFragment", "/selection/211" to "SelectionsFragment",
                "/story/511" to "StoriesFragment", "/orders/5" to "OrdersHistoryFragment", "/certificates" to "MyCertificatesFragment",
                "/activate?key=abc" to "ProfileFragment",
                // The basket and, for a user who has not signed in, the certificates link open the cart (empty: a link hands on no seats).
                "ticketapp://basket" to "CartComposeFragment", "ticketapp://ticket" to "OrdersHistoryFragment", "ticketapp://certificates" to "CartComposeFragment",
            ),
            landed,
        )

        // Another city's link: the prompt to change the city; its confirm button makes that city the chosen one and opens the page.
        val prompt = landed(Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://msk.tickets.example/event/1001"))).setup().get())
        val dialog = screen(prompt) as DialogFragment
        DialogChangeCityPromtBinding.bind(dialog.requireView()).rightButton.performClick()
        assertEquals("msk.tickets.example", AppComponent.holder.component.getDeviceInfo().city!!.domain)
        assertEquals(eventPage, screen(landed(prompt)).javaClass.simpleName)

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://nowhere.tickets.example/event/1"))).setup().get()
        idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.city_not_supported_message) }
        assertEquals(main.getString(R.string.city_not_supported_message), ShadowToast.getTextOfLatestToast())
    }
}

/** Back from the profile that ticketapp://profile opens (the sign-in reminder's link), or from the cart that
 * ticketapp://basket opens, shows the profile, the screen on their way in the app, not the gift-certificate purchase page. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkBackTest : LocalServerTest() {
    @Test
    fun backFromALinkedProfileOrCartShowsTheProfile() {
        pickCity(0)
        fun back(main: MainActivity) = main.also { it.onBackPressedDispatcher.onBackPressed(); idle(5) }
        assertEquals("ProfileFragment", screen(back(fromBrowserTo("ticketapp://profile"))).javaClass.simpleName)
        val cart = landed(Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ticketapp://basket"))).setup().get())
        assertEquals("CartComposeFragment", screen(cart).javaClass.simpleName)
        assertEquals("ProfileFragment", screen(back(cart)).javaClass.simpleName)
    }
}

/** For a signed-in user, ticketapp://favorites opens the favourites screen (For you), where a favourite's card
 * opens its event and Back leaves it for the profile; ticketapp://notifications opens the profile; ticketapp://search opens the
 * search, where a query shows its results, a result opens its event, and Back leaves the search for the profile. */
@RunWith(RobolectricTestRunner::class)
class SignedInTabLinksTest : LocalServerTest() {
    @Test
    fun favoritesNotificationsAndSearchLinksOpenTheirScreens() {
        val (main, _) = openProfileTab()
        signInFromProfile(main)
        idle(20)
        // A favourite, as a user adds it: the favourites tab's For you page, the heart on a card.
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        bar.selectedItemId = bar.menu.getItem(2).itemId
        idle(20)
        val tab = screen(main) as ForYouFragment
        tab.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val recommended = tab.childFragmentManager.fragments.first { it is RecommendationsFragment }.requireView()
        val heart = generateSequence(cardTitle(recommended, "Рок-фестиваль «Обь»")) { it.parent as? View }.first { it is EventView }.findViewById<View>(R.id.avatarImage)
        assertTrue("the heart beside the card's texts has a width", heart.isShown && heart.width > 0)
        heart.performClick()
        idle(20)
        // The favourites page, turned to in the same tab, lists it.
        tab.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        val listed = tab.childFragmentManager.fragments.first { it is FavoritesFragment }.requireView()
        idleUntil { "Рок-фестиваль «Обь»" in listed.texts() }
        assertTrue("Рок-фестиваль «Обь»" in listed.texts())

        val linked = fromBrowserTo("ticketapp://favorites")
        val forYou = screen(linked) as ForYouFragment
        val favorites = forYou.childFragmentManager.fragments.first { it is FavoritesFragment }.requireView()
        tapCard(favorites, "Рок-фестиваль «Обь»")
        idle(20)
        val eventPage = if (FeatureFlags.get().isNewEventPageEnabled) "NewEventFragment" else "EventFragment"
        assertEquals(eventPage, screen(linked).javaClass.simpleName)
        fun back(shown: MainActivity) = shown.onBackPressedDispatcher.onBackPressed().also { idle(10) }
        // Back: the favourites screen, then the profile that the link's way in the app passes.
        back(linked)
        assertEquals("ForYouFragment", screen(linked).javaClass.simpleName)
        back(linked)
        assertEquals("ProfileFragment", screen(linked).javaClass.simpleName)

        assertEquals("ProfileFragment", fromBrowser("ticketapp://notifications"))

        val searching = fromBrowserTo("ticketapp://search")
        val search = screen(searching) as SearchFragment
        search.requireView().findViewById<EditText>(R.id.searchField).apply { setText("обь") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { (screen(searching) as? SearchResultFragment)?.binding?.toolbar?.title?.toString() == "1 event found" }
        val results = screen(searching) as SearchResultFragment
        assertEquals("1 event found", results.binding.toolbar.title)
        results.binding.events.click(1)
        idle(20)
        assertEquals(eventPage, screen(searching).javaClass.simpleName)
        back(searching)
        assertTrue(screen(searching) is SearchResultFragment)
        back(searching)
        assertTrue(screen(searching) is SearchFragment)
        back(searching)
        assertEquals("ProfileFragment", screen(searching).javaClass.simpleName)
    }
}
