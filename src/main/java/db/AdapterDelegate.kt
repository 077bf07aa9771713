package db

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A delegate for one kind of row in a list of any items; it is asked about, and binds, the item
 * at each position.
 */
abstract class AdapterDelegate : com.hannesdorfmann.adapterdelegates4.AdapterDelegate<List<Any>>() {

    abstract fun isForViewType(item: Any?, items: List<Any>, position: Int): Boolean

    abstract fun onBindViewHolder(item: Any?, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>)

    public abstract override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    override fun isForViewType(items: List<Any>, position: Int) = isForViewType(items[position], items, position)

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) =
        onBindViewHolder(items[position], holder, payloads)
}
