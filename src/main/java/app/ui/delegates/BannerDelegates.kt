/*
 * Builds the list delegate that shows a SliderItem as a paged banner carousel. Only SliderItem
 * entries match. The initializer sizes the pager so neighbouring pages show at the sides and
 * attaches one BannerAdapter. When no accessibility service is on, it also adds an AutoScroller
 * and a BannerPageChangeListener. The block registered with holder.bind then feeds changed banner
 * lists into that same adapter and jumps to a middle position.
 */
package app.ui.delegates

import db.AdapterDelegate
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import app.ui.binding3.PagerLayoutBinding
import matching.ItemMatcher
import delegates.SliderClickListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.kenilt.loopingviewpager.scroller.AutoScroller
import app.ui2.EventDescriptionFormatter
import app.ui2.hasEnabledAccessibilityService
import app.ui2.dpIntToPxFloat
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate
import app.feed.items.SliderItem
import app.ticket.items.EventItem
import app.viewbinding.bindView

internal fun createBannerDelegate(
    viewLifecycleOwner: LifecycleOwner,
    playerCache: Cache,
    onSliderClick: SliderClickListener,
    onAdvertBannerMarkerClick: (EventItem) -> Unit,
    trackAnalytic: (EventItem) -> Unit,
    onBannerClick: (EventItem) -> Unit,
): AdapterDelegate =
    LayoutAdapterDelegate(
        layoutRes = SliderItem.VIEW_TYPE,
        matcher = ItemMatcher { item, _, _ ->
            item is SliderItem
        },
        initializer = { holder: DelegateViewHolder2 ->
            bindBannerItem(
                playerCache,
                onSliderClick,
                onAdvertBannerMarkerClick,
                viewLifecycleOwner,
                trackAnalytic,
                onBannerClick,
                holder
            )
        },
        inflater = { parent, layoutRes ->
            LayoutInflater
                .from(parent.context)
                .inflate(layoutRes, parent, false)
        }
    )

private fun bindBannerItem(
    cache: Cache,
    onSliderClick: SliderClickListener,
    onAdvertBannerMarkerClick: (EventItem) -> Unit,
    viewLifecycleOwner: LifecycleOwner,
    trackAnalytic: (EventItem) -> Unit,
    onBannerClick: (EventItem) -> Unit,
    holder: DelegateViewHolder2
) {
    val binding = holder.itemView.bindView<PagerLayoutBinding>()
    // NONE skips locking, and every later read of value returns this one adapter, including reads
    // in the bind block.
    val bannerAdapter = lazy(LazyThreadSafetyMode.NONE) {
        BannerAdapter(
            holder.context,
            cache,
            onSliderClick,
            onAdvertBannerMarkerClick,
            onBannerClick,
        )
    }
    val pager = binding.pager

    // Center the current page so the neighbouring pages show at the sides
    val pageWidth = (pager.layoutParams.height * 1.6842105f).toInt()
    // The page width comes from the pager's height. For example, a height of 100 px gives
    // pageWidth 168, and on a 1080 px wide screen the margin is 912, so 456 px of padding on each
    // side centres the page.
    val margin = pager.resources.displayMetrics.widthPixels - pageWidth
    pager.setPadding(
        margin / 2, pager.paddingTop,
        margin / 2, pager.paddingBottom
    )

    bannerAdapter.value.prepare()
    pager.adapter = bannerAdapter.value
    pager.offscreenPageLimit = 1
    pager.pageMargin = 8.dpIntToPxFloat().toInt()
    pager.contentDescription =
        EventDescriptionFormatter.getClosedLabel(pager.context)

    // Disable auto scroll and page change tracking for accessibility services
    if (!holder.context.hasEnabledAccessibilityService()) {
        AutoScroller(pager, viewLifecycleOwner.lifecycle, 5000L)
        pager.addOnPageChangeListener(
            BannerPageChangeListener(
                holder,
                trackAnalytic
            )
        )
    }

    // The block reads the holder's current SliderItem each time it runs, and an empty banner list
    // leaves both the adapter and the position unchanged.
    holder.bind { _ ->
        if (holder.item<SliderItem>().sliderItems.isNotEmpty()) {
            // Comparing with the adapter's current list skips the update when an equal list is
            // bound again.
            if (holder.item<SliderItem>().sliderItems != bannerAdapter.value.currentItems()) {
                bannerAdapter.value.updateItems(holder.item<SliderItem>().sliderItems)
            }
            // Scroll the banners to a middle entry
            if (!holder.context.hasEnabledAccessibilityService()) {
                // Jumping to size × 50 leaves room to page both ways without animation. For
                // example, 4 banners give position 200, and 200 % 4 = 0 maps back to the first
                // banner in BannerPageChangeListener.
                binding.pager.setCurrentItem(holder.item<SliderItem>().sliderItems.size * 50, false)
            }
        }
    }
}
