package ru.ralvara.feature.stories.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.feed.items.StoriesRowItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import features.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.MainPageFragment
import ru.ralvara.feature.stories.R as StoriesR

/** Stories: a story from the home page's strip shows its frames from the server; taps step through frames and stories; the button opens the frame's event. */
@RunWith(RobolectricTestRunner::class)
class StoriesTest : LocalServerTest() {
    @Test
    fun storyFromTheHomeStripShowsItsFramesAndOpensTheEvent() {
        // Frames come at the clock's pace (by default Robolectric runs them back to back, and the 5 s progress bars end at once).
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(0)).setup().get()
        val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MainPageFragment>().single()
        val list = home.requireView().findViewById<RecyclerView>(R.id.list)
        val items = (list.adapter as AsyncListDifferDelegationAdapter<*>)
        idleUntil { items.items.any { it is StoriesRowItem } }
        idle(10)
        val strip = list.findViewHolderForAdapterPosition(items.items.indexOfFirst { it is StoriesRowItem })!!.itemView as RecyclerView
        strip.getChildAt(0).performClick()
        idle(10)

        val stories = home.parentFragmentManager.fragments.last() as StoriesFragment
        val pager = stories.requireView().findViewById<ViewPager>(StoriesR.id.viewPager)
        fun page() = stories.childFragmentManager.fragments.filterIsInstance<StoryDisplayFragment>().single { it.isResumed }
        fun view(id: Int) = page().requireView().findViewById<View>(id)
        idleUntil { runCatching { (view(StoriesR.id.storyDisplayImage) as ImageView).drawable != null }.getOrDefault(false) }
        // Moscow's first story (501): its frame's picture from the server and the frame's button.
        assertEquals(R.id.storiesFragment, home.findNavController().currentDestination!!.id)
        assertEquals(501, page().storyForDisplay.id)
        assertNotNull((view(StoriesR.id.storyDisplayImage) as ImageView).drawable)
        assertEquals("Купить билет", (view(StoriesR.id.actionButton) as TextView).text.toString())
        assertEquals(View.GONE, view(StoriesR.id.errorView).visibility)

        // A tap on the right half: the next frame, the first one stored as viewed; on the last frame: the next story.
        tap(view(StoriesR.id.nextView))
        assertTrue(page().appPrefs.getViewedStories().contains(5011))
        assertEquals(0, pager.currentItem)
        tap(view(StoriesR.id.nextView))
        assertEquals(1, pager.currentItem)
        assertEquals(502, page().storyForDisplay.id)
        assertEquals(View.INVISIBLE, view(StoriesR.id.actionButton).visibility) // the loyalty story's frame has no link
        // A tap on the left half of a story's first frame: back to the previous story.
        tap(view(StoriesR.id.previousView))
        assertEquals(0, pager.currentItem)

        // The call-to-action hands the frame's event link to the deep-link handler, which opens the event page.
        view(StoriesR.id.actionButton).performClick()
        idle(10)
        val sent = shadowOf(main).nextStartedActivity
        val landed = Robolectric.buildActivity(MainActivity::class.java, sent).setup().get()
        idleUntil { landed.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()?.javaClass?.simpleName in setOf("NewEventFragment", "EventFragment") }
        assertEquals(
            if (FeatureFlags.get().isNewEventPageEnabled) "NewEventFragment" else "EventFragment",
            landed.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().javaClass.simpleName,
        )
    }

    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(8)
    }
}
