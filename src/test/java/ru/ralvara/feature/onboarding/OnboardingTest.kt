package ru.ralvara.feature.onboarding

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.feature.onboarding.ui.activity.OnboardingActivity
import ru.ralvara.idle
import ru.ralvara.ui.activities.MainActivity

/** Onboarding: skip opens the main screen at once; next walks the pages and the last one opens it, the link and push flag handed on. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : LocalServerTest() {
    @Test
    fun skipOrNextThroughThePagesThenTheMainScreen() {
        // As the interests tour starts it.
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .setData(Uri.parse("https://nsk.tickets.example/event/3001")).putExtra("push_notification", true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        val skip = activity.findViewById<View>(R.id.skipButton)
        val next = activity.findViewById<View>(R.id.nextPageButton)
        fun opened() = shadowOf(activity).nextStartedActivity.also {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals("https://nsk.tickets.example/event/3001", it.dataString)
            assertTrue(it.getBooleanExtra("push_notification", false))
        }

        skip.performClick()
        opened()

        val pages = pager.adapter!!.itemCount
        assertTrue(pages > 1)
        repeat(pages - 1) { next.performClick(); idle(2) }
        assertEquals(pages - 1, pager.currentItem)
        assertEquals(View.INVISIBLE, skip.visibility)
        assertEquals(listOf("Start", android.graphics.Color.WHITE), (next as android.widget.Button).run { listOf(text.toString(), currentTextColor) })
        next.performClick()
        opened()
    }
}

/** Onboarding: skipping it opens the main screen and closes the onboarding, so back on the main screen does not return to it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingClosesTest : LocalServerTest() {
    @Test
    fun skipClosesTheOnboarding() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        idle()
        activity.findViewById<View>(R.id.skipButton).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
