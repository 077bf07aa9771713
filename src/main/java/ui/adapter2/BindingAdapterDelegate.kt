/*
 * Lets a RecyclerView show items through a view binding. The matcher picks the items it handles;
 * onCreateViewHolder builds a layout inflater from the parent, lets the binder create the binding,
 * wraps it in a DelegateViewHolder and passes that to the initializer. Binding stores the item on
 * the holder and then calls the holder's bind callback with the payloads, and each lifecycle event
 * calls the matching callback the holder has, if any. Every holder passed in is cast to
 * DelegateViewHolder, so another holder type throws a ClassCastException.
 */
package ui.adapter2

import matching.ItemMatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import db.AdapterDelegate
import androidx.viewbinding.ViewBinding

internal class BindingAdapterDelegate(
        private val binder: (LayoutInflater, ViewGroup) -> ViewBinding,
        private val matcher: ItemMatcher,
        private val initializer: (DelegateViewHolder) -> Unit,
        private val inflater:(ViewGroup)-> LayoutInflater
) : AdapterDelegate() {

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
         // With no callback set, the base class decides whether the view may be recycled.
         return (holder as DelegateViewHolder).getOnFailedToRecycleView()?.invoke() ?: super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
         (holder as DelegateViewHolder).getOnViewRecycled()?.invoke()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
         (holder as DelegateViewHolder).getOnViewAttachedToWindow()?.invoke()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
         (holder as DelegateViewHolder).getOnViewDetachedFromWindow()?.invoke()
    }

    override fun isForViewType(item: Any?, items: List<Any>, position: Int): Boolean =
            matcher(item, items, position)

    override fun onBindViewHolder(
            item: Any?,
            viewHolder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) = bindWithPayloads(item, viewHolder as DelegateViewHolder, payloads)

    fun bindWithPayloads(item: Any?, viewHolder: DelegateViewHolder, payloads: List<Any>) {
        // Casting a null item to Any throws, so only non-null items can be bound.
        viewHolder.setItem(item as Any)
        // The item is stored first so the callback sees the item being bound.
        viewHolder.getOnBind()?.invoke(payloads)
    }

    /**
     * The initializer runs once per created holder, not per bind, so callbacks set there serve
     * every item the holder shows later.
     */
    override fun onCreateViewHolder(parent: ViewGroup): DelegateViewHolder = DelegateViewHolder(
            binder(inflater(parent),parent)
    ).apply { initializer(this) }
}
