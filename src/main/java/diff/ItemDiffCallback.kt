package diff

import androidx.recyclerview.widget.DiffUtil
import ui.base.DiffItem

/** Diffs lists of [DiffItem]s by the items' own rules. */
object ItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as DiffItem).areItemsTheSame(newItem as DiffItem)

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = (oldItem as DiffItem).areContentsTheSame(newItem as DiffItem)

    override fun getChangePayload(oldItem: Any, newItem: Any) = (oldItem as DiffItem).getChangePayload(newItem as DiffItem)
}
