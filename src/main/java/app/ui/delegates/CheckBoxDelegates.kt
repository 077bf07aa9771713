/*
 * Builds adapter delegates for a refund list: a checkbox row for each RefundProductItem that
 * reports toggles through onCheck, and a text footer for RefundOrderItem.
 */
package app.ui.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding3.CheckBoxItemBinding
import app.ui.binding3.TextItemBinding2
import app.format.applyToTextView as setTextViewText
import app.refund.item.ItemType
import app.refund.item.RefundOrderItem
import app.refund.item.RefundProductItem

fun createCheckBoxDelegate(
    onCheck: (Int, ItemType, Boolean) -> Unit,
): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<RefundProductItem, Any, CheckBoxItemBinding>(
    viewBinding = { layoutInflater, parent -> CheckBoxItemBinding.inflate(layoutInflater, parent, false) },
) {
    // Setting isChecked in bind fires this listener with item.checked, so the call is skipped. A
    // tap on an unchecked item gives true against false and calls onCheck(id, type, true).
    binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
        // Ignore changes that only mirror the bound state
        if (item.checked != isChecked) {
            onCheck(item.id, item.type, isChecked)
        }
    }
    bind {
        binding.checkBox.apply {
            setTextViewText(item.description)
            isChecked = item.checked
        }
    }
}

fun createRefundFooterDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<RefundOrderItem, Any, TextItemBinding2>(
        viewBinding = { layoutInflater, parent -> TextItemBinding2.inflate(layoutInflater, parent, false) },
    ) {
        bind {
            // item.id is used as a string resource id, formatted with ticketId as its argument.
            binding.textView.text =
                binding.root.context.getString(item.id, item.ticketId)
        }
    }
