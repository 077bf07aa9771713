/*
 * Registers a delegate that inflates the divider layout for divider items and binds nothing, so
 * every divider row is just that static layout with no per-item data.
 */
package app.ui.delegates

import android.view.LayoutInflater
import app.feed.items.DividerItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate

fun emptyItemDelegate(): AdapterDelegate<List<Any>> = LayoutAdapterDelegate(
    layoutRes = DividerItem.VIEW_TYPE,
    matcher = { item, _, _ -> item is DividerItem },
    initializer = { bindEmptyItem(it) },
    inflater = { parent, layout -> LayoutInflater.from(parent.context).inflate(layout, parent, false) }
)

private fun bindEmptyItem(holder: DelegateViewHolder2) = Unit
