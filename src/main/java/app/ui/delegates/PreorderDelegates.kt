/*
 * Builds an adapter delegate for EventNameItem rows whose action button passes the bound item's
 * eventId and nullable eventName to onPreorderClick.
 */
package app.ui.delegates

import app.ui.binding3.ActionRowBinding2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import app.feed.items.EventNameItem

fun createPreorderDelegate(onPreorderClick: (eventId: Int, eventName: String?) -> Unit): AdapterDelegate<List<Any>> {
    return adapterDelegate<EventNameItem, Any>(layout = EventNameItem.VIEW_TYPE) {
        bindPreorder(onPreorderClick, this)
    }
}

private fun bindPreorder(onPreorderClick: (eventId: Int, eventName: String?) -> Unit, holder: AdapterDelegateViewHolder<EventNameItem>) {
    // The binding and the throttled listener are set once per holder, and no bind block is
    // registered.
    with(ActionRowBinding2.bind(holder.itemView)) {
        actionButton.setThrottledClickListener {
            // The item is read when the click happens, so a recycled holder reports its current
            // item.
            val item = holder.item
            onPreorderClick(item.eventId, item.eventName)
        }
    }
}
