package app.ui.delegates

import ui.adapter2.DelegateViewHolder2
import app.feed.items.SliderItem
import app.ticket.items.EventItem
import androidx.viewpager.widget.ViewPager

internal class BannerPageChangeListener(
    private val holder: DelegateViewHolder2,
    private val trackAnalytic: (EventItem) -> Unit
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Do nothing
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Do nothing
    }

    /**
     * Positions run far past the list size, so position % size maps back to a banner. Entries that are
     * no event (null, an order) and empty lists are not tracked.
     */
    override fun onPageSelected(position: Int) {
        val items = holder.item<SliderItem>().sliderItems
        if (items.isNotEmpty()) {
            (items[position % items.size] as? EventItem)?.let(trackAnalytic)
        }
    }
}
