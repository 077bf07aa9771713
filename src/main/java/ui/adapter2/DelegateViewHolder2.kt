package ui.adapter2

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a row made by [LayoutAdapterDelegate]: the item bound now and the bind block its
 * initializer sets.
 */
class DelegateViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    private var boundItem: Any? = null
    private var onBind: ((List<Any>) -> Unit)? = null
    private var onAttached: (() -> Unit)? = null
    private var onDetached: (() -> Unit)? = null
    private var onRecycled: (() -> Unit)? = null

    /** The item bound now; read before the first bind it throws. */
    val item: Any get() = boundItem!!

    val context: Context get() = itemView.context

    @Suppress("UNCHECKED_CAST")
    fun <T> item(): T = item as T

    fun context(): Context = context

    fun setItem(item: Any) {
        boundItem = item
    }

    /** Sets the block run on every bind with that bind's payloads. */
    fun bind(block: (payloads: List<Any>) -> Unit) {
        onBind = block
    }

    fun onBind(block: (payloads: List<Any>) -> Unit) = bind(block)

    /** Sets the blocks run when the row's view is attached to and detached from the window. */
    fun onAttached(block: () -> Unit) {
        onAttached = block
    }

    fun onDetached(block: () -> Unit) {
        onDetached = block
    }

    /** Sets the block run when the row's view is recycled. */
    fun onRecycled(block: () -> Unit) {
        onRecycled = block
    }

    fun getOnBind() = onBind

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    // No caller sets the failed-recycle hook, so the delegate keeps its default behaviour there.
    fun getOnFailedToRecycleView(): (() -> Boolean)? = null

    fun getOnViewRecycled(): (() -> Unit)? = onRecycled

    fun getOnViewAttachedToWindow(): (() -> Unit)? = onAttached

    fun getOnViewDetachedFromWindow(): (() -> Unit)? = onDetached
}
