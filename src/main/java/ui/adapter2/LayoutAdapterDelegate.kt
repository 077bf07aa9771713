/*
 * Lets a RecyclerView show items from a layout resource. The inflater turns the parent and the
 * layout id into a plain View, which is wrapped in a DelegateViewHolder2 and passed to the
 * initializer. Binding stores the item and then runs the holder's bind callback with the payloads,
 * and lifecycle events go to whichever callbacks the holder has. Holders are cast to
 * DelegateViewHolder2 in every method, so a holder of any other type throws.
 */
package ui.adapter2

import matching.ItemMatcher
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import db.AdapterDelegate

internal class LayoutAdapterDelegate(
        @LayoutRes private val layoutRes: Int,
        private val matcher: ItemMatcher,
        private val initializer: (DelegateViewHolder2) -> Unit,
        private val inflater: (ViewGroup,Int) -> View
) : AdapterDelegate() {

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
         // Without a callback on the holder, the base class result is returned.
         return (holder as DelegateViewHolder2).getOnFailedToRecycleView()?.invoke() ?: super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
         (holder as DelegateViewHolder2).getOnViewRecycled()?.invoke()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
         (holder as DelegateViewHolder2).getOnViewAttachedToWindow()?.invoke()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
         (holder as DelegateViewHolder2).getOnViewDetachedFromWindow()?.invoke()
    }

    override fun isForViewType(item: Any?, items: List<Any>, position: Int): Boolean =
            matcher(item, items, position)

    override fun onBindViewHolder(
            item: Any?,
            viewHolder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) = bindWithPayloads(item, viewHolder as DelegateViewHolder2, payloads)

    fun bindWithPayloads(item: Any?, viewHolder: DelegateViewHolder2, payloads: List<Any>) {
        // A null item fails this cast, so the holder always gets a non-null item before its bind
        // callback runs.
        viewHolder.setItem(item as Any)
        viewHolder.getOnBind()?.invoke(payloads)
    }

    /**
     * The layout id is fixed per delegate; the initializer sees each new holder once, right after
     * it is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup): DelegateViewHolder2 = DelegateViewHolder2(
            inflater(parent,layoutRes)
    ).also(initializer)
}
