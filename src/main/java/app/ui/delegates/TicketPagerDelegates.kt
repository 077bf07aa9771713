/*
 * Builds the delegate for a row that pages through unpaid tickets in a ViewPager2. Each holder
 * lazily gets its own inner DelegateAdapter, which wraps each ticket in a TicketItem and passes
 * the unwrapped ticket to onTicketClick on click. Each bind pushes the tickets into that adapter
 * and sets up the pager and page indicator again.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.MarginPageTransformer
import diff.ItemDiffCallback
import matching.ItemMatcher
import app.feed.items.TicketItem
import app.feed.items.TicketListItem
import app.ui.binding3.IntroPagerBinding
import app.unpaid.UnpaidTicket
import app.viewbinding.bindView
import db.AdapterBuilder
import db.AdapterDelegate
import db.DelegateAdapter
import ui.adapter2.LayoutAdapterDelegate

fun createPagerDelegate(
    onTicketClick: (UnpaidTicket) -> Unit
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = TicketListItem.VIEW_TYPE,
        matcher = ItemMatcher { item, _, _ -> item is TicketListItem },
        initializer = { vh ->
            val binding = vh.itemView.bindView<IntroPagerBinding>()
            // Created on first bind and reused for later binds of this holder
            val pagerAdapter = lazy(LazyThreadSafetyMode.NONE) { createPagerAdapter(onTicketClick) }
            vh.bind {
                // Items are set before the adapter is attached, so the pager's first layout
                // already sees the current ticket list.
                pagerAdapter.value.setItems((vh.item as TicketListItem).tickets.map { TicketItem(it) })
                binding.pager.adapter = pagerAdapter.value
                binding.pager.offscreenPageLimit = 3
                binding.pager.setPageTransformer(MarginPageTransformer(48))
                // With one ticket or none there is nothing to page between, so the indicator is
                // hidden and not linked to the pager.
                if ((vh.item as TicketListItem).tickets.size > 1) {
                    binding.indicator.visibility = View.VISIBLE
                    binding.indicator.setViewPager(binding.pager)
                } else {
                    binding.indicator.visibility = View.GONE
                }
            }
        },
        inflater = { parent, layoutRes ->
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    )

}

private fun createPagerAdapter(
    onTicketClick: (UnpaidTicket) -> Unit
): DelegateAdapter {
    val defaultConfig = ItemDiffCallback
    val adapterBuilder = AdapterBuilder().apply {
        // The cast to TicketItem holds because TicketItem.VIEW_TYPE is the only type registered in
        // this builder.
        add(TicketItem.VIEW_TYPE, timerItemDelegate { onTicketClick((it as TicketItem).ticket) })
    }
    return DelegateAdapter(defaultConfig, adapterBuilder)
}
