/*
 * Builds an adapter delegate that shows LoadingItem entries with a button layout and calls the
 * supplied callback each time the button is tapped.
 */
package app.ui.delegates

import app.ui.binding3.ButtonCardBinding2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import app.feed.items.LoadingItem
import app.viewbinding.bindView

fun createActionDelegate(callback: () -> Unit): AdapterDelegate<List<Any>> {
    return adapterDelegate<LoadingItem, Any>(layout = LoadingItem.viewType) {
        bindAction(callback, this)
    }
}

private fun bindAction(callback: () -> Unit, holder: AdapterDelegateViewHolder<LoadingItem>) {
    val binding = bindView(ButtonCardBinding2::class, holder.itemView)
    holder.bind {
        // The listener is set inside bind, so it is set again on every rebind; the callback takes
        // no arguments, so it never learns which item was bound.
        binding.button.setOnClickListener { callback.invoke() }
    }
}
