/*
 * Builds an adapter delegate that draws each CategoryItem as an image with a title and a selection
 * overlay, and reports taps to the caller. The binding and click listener are set up once per view
 * holder. The bind block redraws from the current item every time it is bound.
 */
package ui.delegates

import android.view.View
import androidx.core.content.ContextCompat
import app.res.DrawableRes
import app.ui.binding3.ImageTitleBinding2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import items.CategoryItem

/**
 * Matches only CategoryItem entries, so other list items fall through to other delegates.
 */
fun createSelectableItemDelegate(setSelected: (Int, String, Boolean) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegate<CategoryItem, Any>(
        CategoryItem.layoutRes(),
        { item, _, _ -> item is CategoryItem },
        SelectableViewInflater,
        { bindSelectableItem(setSelected, this) }
    )

private fun bindSelectableItem(
    setSelected: (Int, String, Boolean) -> Unit,
    holder: AdapterDelegateViewHolder<CategoryItem>
) {
    val binding = ImageTitleBinding2.bind(holder.itemView)
    // The listener reads holder.item when clicked, so a recycled view always reports the item it
    // currently shows.
    holder.itemView.setOnClickListener { onItemClick(setSelected, holder, it) }
    holder.bind { updateSelectableItem(binding, holder, it) }
}

private fun onItemClick(
    setSelected: (Int, String, Boolean) -> Unit,
    holder: AdapterDelegateViewHolder<CategoryItem>,
    view: View
) {
    // Sends the toggled state but does not change the item. For example, a selected item with id 5
    // calls setSelected(5, name, false), and the row changes only when new items are bound.
    setSelected(holder.item.id, holder.item.name, !holder.item.isSelected)
}

private fun updateSelectableItem(
    binding: ImageTitleBinding2,
    holder: AdapterDelegateViewHolder<CategoryItem>,
    payloads: List<Any>
) {
    binding.image.background = ContextCompat.getDrawable(holder.itemView.context, DrawableRes.background)
    // The foreground is set on both branches so a recycled view never keeps a previous item's
    // selection overlay.
    if (holder.item.isSelected) {
        binding.image.foreground = ContextCompat.getDrawable(holder.itemView.context, DrawableRes.selectedForeground)
    } else {
        binding.image.foreground = null
    }
    binding.image.setImageResource(holder.item.imageRes)
    binding.title.text = holder.item.name
}
