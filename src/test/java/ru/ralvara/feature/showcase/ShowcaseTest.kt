package ru.ralvara.feature.showcase

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.feature.showcase.ui.activity.ShowcaseActivity
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.MainPageFragmentDirections
import ru.ralvara.ui.fragments.event.openNewEventPageFromHome
import ru.ralvara.ui.fragments.event.semanticsNodes

/** The event page's showcase: the page starts it over its bar's buttons; each tap shows the next bubble's text, the last one closes it and
 * remembers it was seen, so the page opened again starts none; the share screen's broadcast closes it at once. */
@RunWith(RobolectricTestRunner::class)
class ShowcaseTest : LocalServerTest() {
    private fun View.texts(): List<String> = (if (this is TextView) listOf(text.toString()) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList())

    @Test
    fun theEventPageShowsItsShowcaseOnceAndTapsWalkItsBubbles() {
        val (host, page) = openNewEventPageFromHome()
        // Laid out as on a phone, the bar's buttons report where they are.
        semanticsNodes(page.requireView())
        idle(2)
        val main = shadowOf(page.requireActivity())
        fun showcaseStarted(): Intent? = generateSequence { main.nextStartedActivity }.firstOrNull { it.component?.className == ShowcaseActivity::class.java.name }
        val started = run { var s: Intent? = null; idleUntil { s = showcaseStarted(); s != null }; s!! }

        val showcase = Robolectric.buildActivity(ShowcaseActivity::class.java, started).setup().get()
        val view = showcase.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(listOf(showcase.getString(R.string.showcase_event_title)), view.texts())
        view.performClick()
        assertEquals(listOf(showcase.getString(R.string.showcase_event_favorite)), view.texts())
        assertFalse(showcase.isFinishing)
        view.performClick()
        assertTrue(showcase.isFinishing)
        assertTrue(showcase.getSharedPreferences("showcase", Context.MODE_PRIVATE).getBoolean("event_onboarding_completed", false))

        host.navController.navigate(MainPageFragmentDirections.openNewEventPage("/event/3001", "events_list", 3001))
        idle(20)
        assertNull(showcaseStarted())

        val again = Robolectric.buildActivity(ShowcaseActivity::class.java, started).setup().get()
        LocalBroadcastManager.getInstance(again).sendBroadcast(Intent("finishShowcaseActivityAction"))
        ShadowLooper.idleMainLooper()
        assertTrue(again.isFinishing)
    }
}
