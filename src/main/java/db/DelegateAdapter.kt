package db

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * Adapter whose delegates draw the items; a new list is diffed against the shown one off the
 * main thread.
 */
class DelegateAdapter(
    diffCallback: DiffUtil.ItemCallback<Any>,
    delegates: AdapterDelegatesManager<List<Any>>
) : AsyncListDifferDelegationAdapter<Any>(diffCallback, delegates) {

    fun submitItems(items: List<Any>?, onCommitted: Runnable? = null) = setItems(items, onCommitted)

    fun submitList(items: List<Any>?) = setItems(items)

    fun submit(items: List<Any>?) = setItems(items)
}
