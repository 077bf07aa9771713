package router

import android.content.Intent
import android.net.Uri
import features.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity
import ru.ralvara.idle

/** Issue 13, deep links: a city-site link handed to MainActivity lands on its screen; another city's link is refused. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : LocalServerTest() {
    /** Opens MainActivity on the link, then on the deep link its handler sends; the screen shown. */
    private fun landing(link: String): String {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        idle(20)
        val sent = generateSequence { shadowOf(main).nextStartedActivity }.lastOrNull { it.component?.className == MainActivity::class.java.name }
            ?: return "nothing"
        val landed = Robolectric.buildActivity(MainActivity::class.java, sent).setup().get()
        idle(20)
        return landed.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().javaClass.simpleName
    }

    @Test
    fun siteLinksLandOnTheirScreensAndAnotherCitysLinkIsRefused() {
        val mainIntent = pickCity(1)
        mainIntent

        val site = "https://spb.tickets.example"
        val landed = listOf("/event/2001", "/venue/201", "/selection/211", "/story/511", "/orders/5", "/certificates", "/activate?key=abc")
            .associateWith { landing(site + it) }
        assertEquals(
            mapOf(
                "/event/2001" to if (FeatureFlags.get().isNewEventPageEnabled) "NewEventFragment" else "EventFragment", "/venue/201" to "VenueFragment", "/selection/211" to "SelectionsFragment",
                "/story/511" to "StoriesFragment", "/orders/5" to "OrdersHistoryFragment", "/certificates" to "MyCertificatesFragment",
                "/activate?key=abc" to "ProfileFragment",
            ),
            landed,
        )

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://nowhere.tickets.example/event/1"))).setup().get()
        idle(20)
        assertEquals(main.getString(R.string.city_not_supported_message), ShadowToast.getTextOfLatestToast())
    }
}
