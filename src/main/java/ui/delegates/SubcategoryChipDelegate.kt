/*
 * Builds an adapter delegate that shows a CategoryChipItem as an image, a title and one chip per
 * subcategory. Every bind rebuilds the whole chip set from the item. It checks the chips whose ids
 * are in selectedIds and forwards each check change to onSelectionChanged. The caller owns the
 * selection state and supplies it through selectedIds.
 */
package ui.delegates

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.core.view.ViewCompat
import app.res.ResourceIdsPrimary
import app.ui.binding3.TagsCardBinding
import com.google.android.material.chip.Chip
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ru.ralvara.core.domain.search.SubcategoryDTO
import items.CategoryChipItem as SubcategoriesItem

fun createSubcategoryChipDelegate(onSelectionChanged: (Int, Int, Boolean) -> Unit): AdapterDelegate<List<Any>> {
    return adapterDelegate<SubcategoriesItem, Any>(
        SubcategoriesItem.layoutRes(),
        { item, _, _ -> item is SubcategoriesItem },
        ChipViewInflater,
        { bindSubcategoryChips(onSelectionChanged, this) }
    )
}

private fun bindSubcategoryChips(
    onSelectionChanged: (Int, Int, Boolean) -> Unit,
    holder: AdapterDelegateViewHolder<SubcategoriesItem>
) {
    val binding = TagsCardBinding.bind(holder.itemView)
    holder.bind { updateSubcategoryChips(binding, holder, onSelectionChanged, it) }
}

private fun updateSubcategoryChips(
    binding: TagsCardBinding,
    holder: AdapterDelegateViewHolder<SubcategoriesItem>,
    onSelectionChanged: (Int, Int, Boolean) -> Unit,
    payloads: List<Any>
) {
    binding.image.setImageResource(holder.item.imageRes)
    binding.title.text = holder.item.title
    // Recycled holders still hold the previous item's chips, so clearing them first keeps chips
    // from piling up across binds.
    binding.tags.removeAllViews()
    holder.item.subcategories.forEach {
        val chipView = LayoutInflater.from(holder.itemView.context).inflate(
            ResourceIdsPrimary.chipItem,
            binding.tags,
            false
        ) as Chip
        // Each inflated chip gets a freshly generated id, so the chips added to binding.tags never
        // share an id.
        chipView.id = ViewCompat.generateViewId()
        // The tag stores the subcategory id on the chip view.
        chipView.tag = it.id
        chipView.text = it.name
        chipView.gravity = Gravity.CENTER_HORIZONTAL
        // The checked state is set before the listener is attached, so restoring it on a fresh
        // chip does not report a change.
        chipView.isChecked = holder.item.selectedIds.contains(it.id)
        chipView.maxLines = 1
        chipView.ellipsize = TextUtils.TruncateAt.END
        // The lambda captures this chip's subcategory, so a toggle reports that subcategory and
        // not a later one in the loop.
        chipView.setOnCheckedChangeListener { buttonView, isChecked ->
            onChipCheckedChanged(onSelectionChanged, it, buttonView, isChecked)
        }
        binding.tags.addView(chipView)
    }
}

private fun onChipCheckedChanged(
    onSelectionChanged: (Int, Int, Boolean) -> Unit,
    it: SubcategoryDTO,
    buttonView: CompoundButton,
    isChecked: Boolean
) {
    // Reports the subcategory id with its parent id. For example, checking subcategory 12 under
    // parent 3 calls onSelectionChanged(12, 3, true).
    onSelectionChanged(it.id, it.parentId, isChecked)
}
