package app.ui2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class PagingScrollListener(layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {
    // The current offset index of data you have loaded
    private var currentPage = 0

    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0

    // True if we are still waiting for the last set of data to load.
    private var loading = true

    // Sets the starting page index
    private val startingPageIndex = 0

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    var visibleThreshold = 5

    var layoutManager: RecyclerView.LayoutManager

    init {
        this.layoutManager = layoutManager
    }

    open override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = layoutManager.itemCount

        if (layoutManager is StaggeredGridLayoutManager) {
            // Staggered grids report one last position per span, so the largest is used.
            val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            // get maximum element within the list
            lastVisibleItemPosition = findMax(lastVisibleItemPositions)
        } else if (layoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        // If it’s still loading and the dataset count has grown,
        // we conclude it has finished loading and update the total item count.
        if (loading && totalItemCount - previousTotalItemCount > 1) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // If it isn’t loading and the threshold is reached, load the next page.
        if (!loading &&
            lastVisibleItemPosition + visibleThreshold > totalItemCount &&
            totalItemCount > visibleThreshold
        ) {
            // Incremented before the call, so the first requested page is startingPageIndex + 1.
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            // Set after the callback, so data added synchronously inside onLoadMore is only
            // noticed on a later scroll.
            loading = true
        }
    }

    /**
     * Returns 0 for an empty array.
     */
    fun findMax(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

    // Call this method whenever performing new searches
    fun reset() {
        // Restores the initial waiting state; nothing loads until the dataset grows again.
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }
}
