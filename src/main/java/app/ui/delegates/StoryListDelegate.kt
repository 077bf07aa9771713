package app.ui.delegates

import adapters.BarcodeViewHolderType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.RecyclerListBinding
import db.c_2
import db.d_2
import db.e_2
import ui.decor.HorizontalSpacingDecoration
import app.feed.items.StoriesRowItem
import app.feed.items.StoryItem
import story.createStoryAdapterDelegate
import app.ui2.EventDescriptionFormatter
import app.viewbinding.bindView

object StoryListDelegate {

    fun createStoryDelegate(saveScrollPosition: (Int) -> Unit, onStoryClickCallback: (Any?, Any?, Any?) -> Unit): c_2 =
        eb.c_2(
            StoriesRowItem.VIEW_TYPE,
            { item: Any?, _: List<Any?>, _: Int -> item is StoriesRowItem },
            {
                val binding = bindView(RecyclerListBinding::class, itemView)
                // NONE skips locking, so this adapter must only be touched from one thread.
                val storyAdapter = lazy(LazyThreadSafetyMode.NONE) {
                    e_2(
                        BarcodeViewHolderType.ListStateConfigDefault,
                        d_2().apply {
                            a(StoryItem.VIEW_TYPE, createStoryAdapterDelegate(onStoryClickCallback))
                        },
                    )
                }
                // One observer per bound view. It is unregistered in the block below when the view
                // is recycled.
                val changeObserver = StoryAdapterDataObserver(binding)
                if (!storyAdapter.value.j()) storyAdapter.value.A(changeObserver)
                binding.list.adapter = storyAdapter.value
                binding.list.j(HorizontalSpacingDecoration)
                binding.list.n(ScrollPositionListener(saveScrollPosition))
                binding.list.contentDescription = EventDescriptionFormatter.getUnknownLabel(binding.list.context)
                O { itemList ->
                    storyAdapter.value.F((Q() as StoriesRowItem).stories)
                    // The row's selectedIndex is passed after the stories are handed over, so it
                    // refers to the new list.
                    binding.list.u1((Q() as StoriesRowItem).selectedIndex)
                }
                Z {
                    // Unregistering an observer that is not registered throws
                    // IllegalStateException. Catching it lets this block run more than once
                    // without failing.
                    try {
                        storyAdapter.value.D(changeObserver)
                    } catch (e: IllegalStateException) {
                        // the observer may already be unregistered
                    }
                }
            },
            StoryItemViewInflater
        )


    /**
     * Runs on every scroll callback, not once per settled scroll. The layout manager must be a
     * LinearLayoutManager, or the cast throws ClassCastException.
     */
    private class ScrollPositionListener(val saveScrollPosition: (Int) -> Unit) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val position = (recyclerView.layoutManager as LinearLayoutManager).i2()
            saveScrollPosition(position)
        }
    }

    private class StoryAdapterDataObserver(val binding: RecyclerListBinding) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // Only moves out of the first slot touch the layout manager. Other moves are left
            // alone.
            if (fromPosition == 0) {
                binding.list.layoutManager?.K1(0)
            }
        }
    }

    private object StoryItemViewInflater : (ViewGroup, Int) -> View {
        /**
         * The parent supplies layout params, but the view is not attached here because the
         * RecyclerView attaches it itself.
         */
        override fun invoke(parent: ViewGroup, layoutId: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
