/*
 * Adapter delegate that shows a DateItem's weekday and day of month as two texts. bindViews runs
 * once for each created holder. It sets the click listener, resolves both theme colours and
 * registers updateTextState, which repaints the texts, colours and content description on every
 * bind.
 */
package ui.ixberia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.items.DateItem
import app.res.ColorRes
import app.ui.binding3.TwoTextLayoutBinding
import app.ui2.EventDescriptionFormatter
import app.ui2.resolveThemeAttribute
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as DelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.time.LocalDate

fun createDelegate(onClick: (LocalDate) -> Unit): AdapterDelegate<List<Any>> {
    // This delegate handles only the list entries that are DateItem.
    return adapterDelegateViewBinding<DateItem, Any, TwoTextLayoutBinding>(::inflateBinding) { bindViews(onClick, this) }
}

/**
 * Passing false lets the adapter, not the inflater, attach the view to parent.
 */
private fun inflateBinding(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
): TwoTextLayoutBinding = TwoTextLayoutBinding.inflate(layoutInflater, parent, false)

private fun bindViews(
    onClick: (LocalDate) -> Unit,
    holder: DelegateViewHolder<DateItem, TwoTextLayoutBinding>
) {
    // holder.item is read when the click happens, so the date reported belongs to the item bound
    // at that moment.
    holder.binding.root.setOnClickListener { onItemClick(onClick, holder, it) }
    val weekdayColor = resolveThemeAttribute(holder.context, ColorRes.weekend)
    val colorRegular = resolveThemeAttribute(holder.context, ColorRes.regular)
    holder.bind { payloads -> updateTextState(holder, weekdayColor, colorRegular, payloads) }
}

private fun updateTextState(
    holder: DelegateViewHolder<DateItem, TwoTextLayoutBinding>,
    weekdayColor: Int,
    colorRegular: Int,
    payloads: List<Any>
) {
    val binding = holder.binding
    with(binding) {
        subtitle.text = holder.item.dayOfWeek
        title.text = holder.item.dayOfMonth
        // Both texts are recoloured in each branch, so a recycled view never keeps the previous
        // item's colour.
        if (holder.item.isWeekend) {
            title.setTextColor(weekdayColor)
            subtitle.setTextColor(weekdayColor)
        } else {
            title.setTextColor(colorRegular)
            subtitle.setTextColor(colorRegular)
        }
        root.contentDescription = EventDescriptionFormatter.formatDate(holder.context, holder.item.date)
    }
}

private fun onItemClick(
    onClick: (LocalDate) -> Unit,
    holder: DelegateViewHolder<DateItem, TwoTextLayoutBinding>,
    view: View
) {
    onClick.invoke(holder.item.date)
}
