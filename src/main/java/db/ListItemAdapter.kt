package db

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** Adapter whose delegates draw the items; a new list redraws every row. */
class ListItemAdapter(delegates: AdapterDelegatesManager<List<Any>>) : ListDelegationAdapter<List<Any>>(delegates) {

    fun submitList(items: List<Any>) {
        setItems(items)
        notifyDataSetChanged()
    }
}
