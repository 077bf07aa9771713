/*
 * Builds an adapter delegate that renders a CategoryHeaderItem as a primary and secondary text
 * pair. The binding is created once per holder, and the texts are reapplied on each bind.
 */
package ui.delegates

import app.format.applyToTextView
import app.ui.binding3.LabelPairBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import items.CategoryHeaderItem

fun createTitleSubtitleDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegate<CategoryHeaderItem, Any>(
        CategoryHeaderItem.layoutRes(),
        { item, _, _ -> item is CategoryHeaderItem },
        HeaderViewInflater,
        ::bindHeader
    )
}

private fun bindHeader(holder: AdapterDelegateViewHolder<CategoryHeaderItem>) {
    val binding = LabelPairBinding.bind(holder.itemView)
    // Payloads are ignored, so every bind, including partial updates, rewrites both texts.
    holder.bind { updateHeader(binding, holder, it) }
}

private fun updateHeader(
    binding: LabelPairBinding,
    holder: AdapterDelegateViewHolder<CategoryHeaderItem>,
    payloads: List<Any>
) {
    // The title and subtitle are applied through applyToTextView rather than assigned to text
    // directly.
    binding.primaryText.applyToTextView(holder.item.title)
    binding.secondaryText.applyToTextView(holder.item.subtitle)
}
