/*
 * Shows an ItemListItem as a horizontal, snapping carousel of event cards inside a parent list.
 * bindCarousel sets up each holder once: it builds a nested AsyncListDifferDelegationAdapter
 * through createCarouselAdapter and attaches it to sliderPager with a horizontal
 * LinearLayoutManager, a LinearSnapHelper and a dot indicator decoration. Each later bind pushes
 * the holder's event list into that nested adapter.
 */
package app.ui.delegates

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import app.feed.items.EventItem
import diff.ItemDiffCallback
import app.feed.items.ItemListItem
import app.ui.binding3.ItemCarouselBinding
import analytics.EventVisibilityHandler
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ui.decor.DotIndicatorDecoration
import ru.ralvara.core.domain.event.EventDTO

/**
 * The three card callbacks and the visibility handler are passed down to the nested card delegate.
 * onBindItem stays with this row and fires only when a bind has a non-empty list.
 */
fun createCarouselDelegate(
    clickCallback: (EventDTO) -> Unit,
    favoriteCallback: (EventDTO) -> Unit,
    onDorrerixClick: (String) -> Unit,
    onBindItem: () -> Unit,
    eventVisibilityHandler: EventVisibilityHandler,
): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<ItemListItem, Any, ItemCarouselBinding>(
        { layoutInflater, parent -> ItemCarouselBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is ItemListItem },
    ) {
        bindCarousel(
            clickCallback = clickCallback,
            favoriteCallback = favoriteCallback,
            onDorrerixClick = onDorrerixClick,
            eventVisibilityHandler = eventVisibilityHandler,
            onBindItem = onBindItem,
            holder = this,
        )
    }
}

/**
 * Called from the DSL block when a holder is created. Everything before holder.bind runs once per
 * holder, and the bind lambda runs again on every rebind.
 */
private fun bindCarousel(
    clickCallback: (EventDTO) -> Unit,
    favoriteCallback: (EventDTO) -> Unit,
    onDorrerixClick: (String) -> Unit,
    eventVisibilityHandler: EventVisibilityHandler,
    onBindItem: () -> Unit,
    holder: AdapterDelegateViewBindingViewHolder<ItemListItem, ItemCarouselBinding>,
) {
    // The lazy value is first read when it is assigned to sliderPager below. Each holder therefore
    // builds exactly one nested adapter and keeps it across rebinds.
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        createCarouselAdapter(
            clickCallback = clickCallback,
            favoriteCallback = favoriteCallback,
            onDorrerixClick = onDorrerixClick,
            eventVisibilityHandler = eventVisibilityHandler,
        )
    }

    // Kept in the one-time setup because attaching a snap helper to a RecyclerView that already
    // has a fling listener throws, so attaching it on every bind would fail.
    val snapHelper: SnapHelper = LinearSnapHelper()
    holder.binding.sliderPager.apply {
        this.adapter = adapter
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
        // Added once per holder, because adding it inside the bind block would stack one more
        // decoration on each rebind.
        addItemDecoration(DotIndicatorDecoration(context))
    }

    holder.bind {
        val eventList = holder.item.items

        // Notify parent that one of the item binds
        if (eventList.isNotEmpty()) {
            onBindItem()
        }

        // All three views follow one rule: a list with zero events hides the whole row and skips
        // onBindItem.
        holder.binding.root.isVisible = eventList.isNotEmpty()
        holder.binding.sliderPager.isVisible = eventList.isNotEmpty()
        holder.binding.descriptionTextView.isVisible = eventList.isNotEmpty()
        // Empty lists are passed on as well, so a reused holder drops the previous carousel's
        // items. The diff runs asynchronously through ItemDiffCallback.
        adapter.setItems(eventList)
    }
}

private fun createCarouselAdapter(
    clickCallback: (EventDTO) -> Unit,
    favoriteCallback: (EventDTO) -> Unit,
    onDorrerixClick: (String) -> Unit,
    eventVisibilityHandler: EventVisibilityHandler,
): AsyncListDifferDelegationAdapter<Any> {
    // Only the event card's view type is registered here.
    val delegatesManager = AdapterDelegatesManager<List<Any>>()
    // The card delegate is keyed by EventItem.VIEW_TYPE and receives eventVisibilityHandler as its
    // eventRouter argument.
    delegatesManager.addDelegate(
        EventItem.VIEW_TYPE,
        createDelegate(
            clickCallback = clickCallback,
            favoriteCallback = favoriteCallback,
            onDorrerixClick = onDorrerixClick,
            eventRouter = eventVisibilityHandler,
        ),
    )
    return AsyncListDifferDelegationAdapter(ItemDiffCallback, delegatesManager)
}
