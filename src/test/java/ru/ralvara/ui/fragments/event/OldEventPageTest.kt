package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.widget.Toolbar
import app.ralvara.settings.SessionStorage
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URL
import org.koin.core.context.GlobalContext
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.ui.fragments.profile.signInFromProfile
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragmentDirections
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Event page (old, the page the feature flags choose when the new-event-view switch is off): opened from the home page, it shows the server's event, and its buy button leads to the seats (the hall's scheme); its tickets sheet shows no buy button that does nothing. */
@RunWith(RobolectricTestRunner::class)
class OldEventPageTest : LocalServerTest() {
    @Test
    fun eventOpenedFromTheHomePageShowsItsTitleDateAndVenueAndLeadsToTheSeats() {
        val host = openEventPageFromHome()

        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(R.id.eventFragment, host.navController.currentDestination!!.id)
        assertEquals("Щелкунчик", page.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        val day = DateTimeFormatter.ofPattern("d MMMM", Locale("ru")).format(LocalDate.now(ZoneId.of("Asia/Novosibirsk")).plusDays(7))
        val date = page.findViewById<TextView>(R.id.titleView).text.toString()
        assertTrue(date, date.startsWith(day) && date.endsWith("18:00"))
        assertEquals("Оперный театр «Сибирь»", page.findViewById<TextView>(R.id.priceView).text.toString())
        // Laid out on the screen, not only bound.
        assertTrue(page.findViewById<View>(R.id.titleView).let { it.isShown && it.height > 0 })
        assertTrue(page.findViewById<View>(R.id.priceView).let { it.isShown && it.height > 0 })

        // The sheet's one buy path is its to-tickets button: no cart button that leads nowhere.
        assertFalse(page.findViewById<View>(R.id.buyTicketsButton).isShown)
        page.findViewById<View>(R.id.toTicketsButton).apply { assertTrue(isShown && height > 0) }.performClick()
        idle(20)
        assertEquals(R.id.schemeFragment, host.navController.currentDestination!!.id)
    }
}

/** Event 3003's gallery holds a video; the page opens, and a swipe to the video shows its page, filling the gallery. */
@RunWith(RobolectricTestRunner::class)
class OldEventPageVideoTest : LocalServerTest() {
    @Test
    fun anEventWhoseGalleryHoldsAVideoOpensAndShowsTheVideoPage() {
        val host = openEventPageFromHome(3003)
        val gallery = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<ViewPager2>(R.id.gallery)
        assertEquals(R.id.eventFragment, host.navController.currentDestination!!.id)
        gallery.run { beginFakeDrag(); fakeDragBy(-width * 0.6f); endFakeDrag() }
        idle(10)
        val video = (gallery.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(gallery.currentItem == 1 && video.isShown && video.height == gallery.height && video.findViewById<View>(R.id.youtubePlayer).height > 0)
    }
}

/** Old event page of an announced event: the tickets sheet follows the schedule's pre-order row and hides; the row's button reads "Pre-order" and opens the form. */
@RunWith(RobolectricTestRunner::class)
class OldEventPagePreorderTest : LocalServerTest() {
    @Test
    fun announcedEventHidesTheTicketsSheetAndItsWordedPreorderButtonOpensTheForm() {
        val host = openEventPageFromHome(3004)
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertFalse(page.findViewById<View>(R.id.ticketsBottomSheet).isShown)
        page.findViewById<TextView>(R.id.actionRowButton).apply { assertEquals(context.getString(R.string.to_tickets_announced), text.toString()) }.performClick()
        idle(10)
        assertEquals(R.id.ticketsPreorderFragment, host.navController.currentDestination!!.id)
    }
}

/** On the old event page a signed-in user (who gave no marketing consent) taps the favourite button, and the server holds the event as a favourite. */
@RunWith(RobolectricTestRunner::class)
class OldEventPageFavoriteTest : LocalServerTest() {
    @Test
    fun aSignedInUsersFavouriteTapAddsTheEvent() {
        val (main, _) = openProfileTab()
        signInFromProfile(main)
        idle(20)
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        bar.selectedItemId = bar.menu.getItem(0).itemId
        idle(20)
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        host.navController.navigate(MainPageFragmentDirections.openEventPage("/event/3001", "events_list", 3001))
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.toolbarTitle)?.text?.toString() == "Щелкунчик" }

        val toolbar = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        toolbar.layout(0, 0, 1080, toolbar.measuredHeight)
        toolbar.findViewById<View>(R.id.toggle_favorite_event).performClick()
        val session = GlobalContext.get().get<SessionStorage>()
        fun held(): Boolean {
            val get = URL(server.baseUrl + "/api/users/favorites?domain=" + session.city!!.domain).openConnection()
            get.setRequestProperty("Authorization", "Bearer " + session.tokens!!.accessToken)
            return "Щелкунчик" in get.getInputStream().reader().readText()
        }
        idleUntil { held() }
        assertTrue(held())
    }
}

/** A first start in Новосибирск, then its event [id] (3001 unless named) opened from the home page with the home page's own directions; the visible tab's host. */
fun openEventPageFromHome(id: Int = 3001): NavHostFragment {
    val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup().get()
    idle(40)
    val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
    host.navController.navigate(MainPageFragmentDirections.openEventPage("/event/$id", "events_list", id))
    idle(40)
    idleUntil { !host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.toolbarTitle)?.text.isNullOrEmpty() }
    return host
}
