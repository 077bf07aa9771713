package ru.ralvara.ui.fragments.event

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.feed.items.ImageItem
import app.ui.binding3.DoubleImageBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.MainPageFragmentDirections

/** Gallery: a picture of the event's gallery, on the new event page and on the old one, opens the fullscreen gallery at that picture (after the poster, its first page), from the server's event media; a video there opens its screen. */
@RunWith(RobolectricTestRunner::class)
class EventGalleryTest : LocalServerTest() {
    @Test
    fun aPictureOfBothEventPagesOpensTheFullscreenGalleryAtIt() {
        val (host, page) = openNewEventPageFromHome()
        val pictures = semanticsNodes(page.requireView()).first { n ->
            n.config.contains(SemanticsProperties.HorizontalScrollAxisRange) && n.children.count { it.config.contains(SemanticsActions.OnClick) } == 3
        }
        tap(pictures.children[1])
        idle(20)
        assertShowsTheGalleryAtPicture(host, 2)

        host.navController.navigate(MainPageFragmentDirections.openEventPage("/event/3001", "events_list", 3001))
        idleUntil { (host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<ViewPager2>(R.id.gallery)?.adapter?.itemCount ?: 0) > 3 }
        // The old page's pager shows the event's card first, then its pictures.
        val gallery = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<ViewPager2>(R.id.gallery)
        gallery.currentItem = 3
        idle(10)
        (gallery.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle(20)
        assertShowsTheGalleryAtPicture(host, 3)

        // Event 3003's gallery holds a video: a tap on it in the fullscreen gallery opens the video's screen.
        host.navController.navigate(MainPageFragmentDirections.openNewEventPage("/event/3003", "events_list", 3003))
        idle(5)
        val rock = host.childFragmentManager.primaryNavigationFragment as NewEventFragment
        idleUntil { rock.viewModel.stateFlow.value.event != null }
        tap(semanticsNodes(rock.requireView()).first { it.config.contains(SemanticsProperties.HorizontalScrollAxisRange) }.children[0])
        idle(20)
        val video = host.childFragmentManager.primaryNavigationFragment as FullscreenGalleryEventFragment
        val pages = video.binding.pager.getChildAt(0) as RecyclerView
        idleUntil { pages.childCount != 0 }
        DoubleImageBinding.bind(pages.getChildAt(0)).image1.performClick()
        idle(10)
        assertEquals(R.id.fullscreenVideoEventFragment, host.navController.currentDestination!!.id)
    }

    private fun assertShowsTheGalleryAtPicture(host: NavHostFragment, picture: Int) {
        assertEquals(R.id.fullscreenGalleryEventFragment, host.navController.currentDestination!!.id)
        val gallery = host.childFragmentManager.primaryNavigationFragment as FullscreenGalleryEventFragment
        val items = gallery.viewModel.stateFlow.value.items.map { (it as ImageItem).imageUrl.substringAfter("/images/events/") }
        assertEquals(listOf("3001/0.png", "3001/1.png", "3001/2.png", "3001/3.png"), items)
        assertEquals(picture, gallery.binding.pager.currentItem)
        assertEquals("Щелкунчик", gallery.binding.firstText.text.toString())
        assertEquals("${picture + 1} / 4", gallery.requireView().findViewById<TextView>(R.id.secondText).text.toString())
    }
}
