/*
 * Builds the list adapter delegate for RefundDetailsItem entries. It inflates
 * ItemRefundDetailsBinding, sets the label and description, and shows the agreement text and tip
 * block only when the item carries them.
 */
package app.ui.delegates

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.refund.item.RefundDetailsItem
import app.ui.binding3.ItemRefundDetailsBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.adapter2.DslViewBindingListAdapterDelegate

fun createAgreementDelegate(): AdapterDelegate<List<Any>> =
    DslViewBindingListAdapterDelegate<RefundDetailsItem, Any, ItemRefundDetailsBinding>(
        ::inflateAgreementBinding,
        { item, _, _ -> item is RefundDetailsItem },
        ::bindAgreementDelegate,
        AgreementInflaterFactory
    )

fun inflateAgreementBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
    ItemRefundDetailsBinding.inflate(layoutInflater, parent, false)

fun bindAgreementDelegate(holder: AdapterDelegateViewBindingViewHolder<RefundDetailsItem, ItemRefundDetailsBinding>) {
    val binding = holder.binding
    // Set once per holder, outside bind, because it does not depend on the item. It lets link
    // spans in the agreement text respond to taps.
    binding.agreementTextView.movementMethod = LinkMovementMethod.getInstance()

    holder.bind {
        val item = holder.item
        binding.detailText.text = item.label
        binding.valueText.text = item.description
        // Visibility is reset on every bind because recycled views keep the previous state. Text
        // is replaced only when present, so a hidden view may still hold old text.
        binding.agreementTextView.visibility = if (item.agreement != null) View.VISIBLE else View.GONE
        item.agreement?.let { binding.agreementTextView.text = it }
        binding.tipContainer.visibility = if (item.tip == null) View.GONE else View.VISIBLE
        item.tip?.let { binding.footerText.text = it }
    }
}
