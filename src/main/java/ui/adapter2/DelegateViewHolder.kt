package ui.adapter2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holder of a row made by [BindingAdapterDelegate]: its binding, the item bound now and the bind
 * block its initializer sets.
 */
class DelegateViewHolder(private val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    private var boundItem: Any? = null
    private var onBind: ((List<Any>) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> binding(): T = viewBinding as T

    @Suppress("UNCHECKED_CAST")
    fun <T> item(): T = boundItem as T

    fun setItem(item: Any) {
        boundItem = item
    }

    /** Sets the block run on every bind with that bind's payloads. */
    fun onBind(block: (payloads: List<Any>) -> Unit) {
        onBind = block
    }

    fun getOnBind() = onBind

    // No caller sets the recycle or window hooks, so the delegate keeps its default behaviour there.
    fun getOnFailedToRecycleView(): (() -> Boolean)? = null

    fun getOnViewRecycled(): (() -> Unit)? = null

    fun getOnViewAttachedToWindow(): (() -> Unit)? = null

    fun getOnViewDetachedFromWindow(): (() -> Unit)? = null
}
