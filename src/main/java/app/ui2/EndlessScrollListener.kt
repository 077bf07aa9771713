/*
 * Calls onNearEnd on every scroll event during which the last visible row lies within
 * visibleThreshold of the item count, with no loading flag, so calls can repeat while scrolling
 * continues.
 */
package app.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

public abstract class EndlessScrollListener(private val visibleThreshold: Int = 5) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = view.layoutManager as LinearLayoutManager
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // With 20 items and threshold 5, rows 16 and later trigger, since 15 + 5 = 20 is not
        // greater. On an empty list the last position is -1, and -1 + 5 > 0 still triggers.
        if (lastVisibleItem + visibleThreshold > totalItemCount) {
            onNearEnd()
        }
    }

    public abstract fun onNearEnd()

}
