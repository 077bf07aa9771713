/*
 * Builds an adapter delegate that inflates the EmptyItem layout for EmptyItem entries and binds
 * nothing, so the row shows only what that layout contains.
 */
package app.ui.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import app.feed.items.EmptyItem

fun createEmptyDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegate<EmptyItem, Any>(layout = EmptyItem.viewType) {
        bindEmpty(this)
    }
}

/**
 * Leaves the holder untouched, so rebinding an EmptyItem never changes its view.
 */
private fun bindEmpty(holder: AdapterDelegateViewHolder<EmptyItem>) = Unit
