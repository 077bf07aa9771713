package app.ui2

import android.app.Application
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The "load more" rule of every paged list: a page is asked for once the dataset has grown and the
// last visible row comes within the threshold of its end; reset() starts again from page 1.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagingScrollListenerTest {
    private class Rows(var count: Int, var last: Int) : LinearLayoutManager(RuntimeEnvironment.getApplication()) {
        override fun getItemCount() = count
        override fun findLastVisibleItemPosition() = last
    }

    @Test
    fun asksForTheNextPageNearTheEndOnlyAfterTheDataGrew() {
        val rows = Rows(count = 20, last = 3)
        val pages = mutableListOf<Int>()
        val listener = object : PagingScrollListener(rows) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) { pages += page }
        }
        val view = RecyclerView(RuntimeEnvironment.getApplication())
        listener.onScrolled(view, 0, 10)          // first load arrived: far from the end
        rows.last = 17
        listener.onScrolled(view, 0, 10)          // within 5 of the end: page 1
        listener.onScrolled(view, 0, 10)          // still loading: nothing more
        rows.count = 40; rows.last = 36
        listener.onScrolled(view, 0, 10)          // the page came: page 2
        listener.reset()
        rows.count = 20; rows.last = 17
        listener.onScrolled(view, 0, 10)          // after reset, page 1 again
        assertEquals(listOf(1, 2, 1), pages)
    }
}
