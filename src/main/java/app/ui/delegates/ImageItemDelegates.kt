/*
 * Supplies a view-binding delegate for info items that inflates an icon row and, on each bind,
 * copies the item's description, title and section id into the label, value and icon views.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.items.InfoItem
import app.ui.binding3.IconRowBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun infoItemDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<InfoItem, Any, IconRowBinding>(::inflateIconRow) { setupIconRow(this) }

private fun inflateIconRow(layoutInflater: LayoutInflater, root: ViewGroup) =
    IconRowBinding.inflate(layoutInflater, root, false)

private fun setupIconRow(holder: AdapterDelegateViewBindingViewHolder<InfoItem, IconRowBinding>) {
    holder.bind { bindIconRow(holder, it) }
}

private fun bindIconRow(holder: AdapterDelegateViewBindingViewHolder<InfoItem, IconRowBinding>, payloads: List<Any>) = with(holder.binding) {
    labelView.text = holder.item.description
    valueView.text = holder.item.title
    // sectionId is passed straight to setImageResource, so it must hold a drawable resource id or
    // the icon cannot be set.
    iconView.setImageResource(holder.item.sectionId)
}
