/*
 * Builds an adapter delegate for StoriesRowItem rows, each hosting a nested horizontal list of
 * StoryItem entries. Setup for each holder creates that holder's DelegateAdapter and attaches it
 * together with spacing, a scroll listener and a data observer. Binding registers the observer,
 * then pushes the row's stories and selected index. Recycling unregisters the observer.
 */
package app.ui.delegates

import diff.ItemDiffCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.RecyclerListBinding
import db.AdapterBuilder
import db.AdapterDelegate
import db.DelegateAdapter
import ui.adapter2.LayoutAdapterDelegate
import ui.decor.HorizontalSpacingDecoration
import app.feed.items.StoriesRowItem
import app.feed.items.StoryItem
import story.ui.createStoryAdapterDelegate
import app.ui2.EventDescriptionFormatter
import app.viewbinding.bindView

object StoryListDelegate {

    fun createStoryDelegate(saveScrollPosition: (Int) -> Unit, onStoryClickCallback: (Any?, Any?, Any?) -> Unit): AdapterDelegate =
        LayoutAdapterDelegate(
            StoriesRowItem.VIEW_TYPE,
            { item: Any?, _: List<Any?>, _: Int -> item is StoriesRowItem },
            { holder ->
                val binding = bindView(RecyclerListBinding::class, holder.itemView)
                // LazyThreadSafetyMode.NONE skips synchronization, and the value is read right
                // below, so the adapter is created once for each holder setup.
                val storyAdapter = lazy(LazyThreadSafetyMode.NONE) {
                    DelegateAdapter(
                        ItemDiffCallback,
                        AdapterBuilder().apply {
                            add(StoryItem.VIEW_TYPE, createStoryAdapterDelegate(onStoryClickCallback))
                        },
                    )
                }
                val changeObserver = StoryAdapterDataObserver(binding)
                // Registers only when the adapter has no observers yet. The bind block registers
                // again and swallows the exception thrown for a duplicate.
                if (!storyAdapter.value.hasObservers()) storyAdapter.value.registerAdapterDataObserver(changeObserver)
                binding.list.adapter = storyAdapter.value
                binding.list.addItemDecoration(HorizontalSpacingDecoration)
                binding.list.addOnScrollListener(ScrollPositionListener(saveScrollPosition))
                binding.list.contentDescription = EventDescriptionFormatter.getUnknownLabel(binding.list.context)
                holder.bind { itemList ->
                    // Registers the observer again after a recycle; registering it twice throws
                    // IllegalStateException.
                    try {
                        storyAdapter.value.registerAdapterDataObserver(changeObserver)
                    } catch (e: IllegalStateException) {
                        // the observer is already registered
                    }
                    storyAdapter.value.setItems((holder.item as StoriesRowItem).stories)
                    // Restores the row's saved index: for example, a selectedIndex of 3 scrolls
                    // the nested list to story 3.
                    binding.list.scrollToPosition((holder.item as StoriesRowItem).selectedIndex)
                }
                holder.onRecycled {
                    try {
                        storyAdapter.value.unregisterAdapterDataObserver(changeObserver)
                    } catch (e: IllegalStateException) {
                        // the observer may already be unregistered
                    }
                }
            },
            StoryItemViewInflater
        )


    private class ScrollPositionListener(val saveScrollPosition: (Int) -> Unit) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast requires the nested list to use a LinearLayoutManager. When no item is
            // visible, findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1), and
            // that value is passed on unchanged.
            val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            saveScrollPosition(position)
        }
    }

    private class StoryAdapterDataObserver(val binding: RecyclerListBinding) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // Only a move out of the first slot resets the list: for example, moving item 0 to
            // position 4 scrolls back to position 0.
            if (fromPosition == 0) {
                binding.list.layoutManager?.scrollToPosition(0)
            }
        }
    }

    private object StoryItemViewInflater : (ViewGroup, Int) -> View {
        override fun invoke(parent: ViewGroup, layoutId: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
