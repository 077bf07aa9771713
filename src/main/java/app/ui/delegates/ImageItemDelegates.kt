package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.items.InfoItem
import app.ui.binding3.IconRowBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ui.adapter2.BindingAdapterDelegate
import ui.adapter2.DelegateViewHolder

fun infoItemDelegate(): AdapterDelegate<List<Any>> = BindingAdapterDelegate(
    inflateBinding = ::inflateIconRow,
    isForViewType = { item: Any, _, _ -> item is InfoItem },
    setup = { setupIconRow(it) },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

private fun inflateIconRow(layoutInflater: LayoutInflater, root: ViewGroup) =
    IconRowBinding.inflate(layoutInflater, root, false)

private fun setupIconRow(holder: DelegateViewHolder) {
    holder.onBind { bindIconRow(holder, it) }
}

/**
 * Payloads are ignored, so every bind rewrites all three views from the current item.
 */
private fun bindIconRow(holder: DelegateViewHolder, payloads: MutableList<Any>) = with(holder.binding<IconRowBinding>()) {
    labelView.text = holder<InfoItem>().description
    valueView.text = holder<InfoItem>().title
    // sectionId goes straight to setImageResource, so it must hold a drawable resource id.
    iconView.setImageResource(holder<InfoItem>().sectionId)
}
