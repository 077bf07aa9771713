package ru.ralvara.feature.showcase

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.feature.showcase.domain.ShowcaseBubble
import ru.ralvara.feature.showcase.ui.activity.ShowcaseActivity
import ru.ralvara.LocalServerTest
import shape.Shape

/** Issue 13, the event page's showcase: each tap shows the next bubble, the last one closes it and remembers it was seen; the share screen's broadcast closes it at once. */
@RunWith(RobolectricTestRunner::class)
class ShowcaseTest : LocalServerTest() {
    private fun open(): ShowcaseActivity {
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // As the event page starts it: two bubbles over the toolbar's buttons.
        ShowcaseActivity.start(app, arrayListOf(ShowcaseBubble("first", Shape.Cut(288f, 28f, 20f)), ShowcaseBubble("second", Shape.Cut(336f, 28f, 20f))),
            completedPrefKey = "event_onboarding_completed", skipAnalyticsEvent = "skip_event_onboarding")
        return Robolectric.buildActivity(ShowcaseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun tapsWalkTheBubblesThenItClosesAndIsRemembered() {
        val showcase = open()
        val view = showcase.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        view.performClick()
        assertFalse(showcase.isFinishing)
        view.performClick()
        assertTrue(showcase.isFinishing)
        assertTrue(showcase.getSharedPreferences("showcase", Context.MODE_PRIVATE).getBoolean("event_onboarding_completed", false))

        val again = open()
        LocalBroadcastManager.getInstance(again).sendBroadcast(android.content.Intent("finishShowcaseActivityAction"))
        ShadowLooper.idleMainLooper()
        assertTrue(again.isFinishing)
    }
}
