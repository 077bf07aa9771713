/*
 * Confirmation dialog that shows the refund amount, a link to the city's refund rules and two
 * buttons. onViewCreated formats the amount from the arguments and builds one styled text with a
 * bold amount and a clickable link. Only the positive button reports back, posting true under a
 * request key before closing; cancel just dismisses, so the caller receives no result. The link
 * opens a page built from the city stored in SessionStorage.
 */
package app.dialogs

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ui.base.KeyboardHidingFragment
import browser.UrlLauncher
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.UiComponent
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import preferences.AppPreferences
import app.ui.binding3.DialogButtonsBinding
import app.ralvara.settings.SessionStorage
import app.format.DateTimeFormats
import javax.inject.Inject

class RefundConfirmationDialogFragment : KeyboardHidingFragment(R.layout.dialog_buttons) {

    @Inject
    lateinit var analyticsTracker: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    private val binding: DialogButtonsBinding by viewBinding(DialogButtonsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiComponent.holder.component.injectRefundConfirmationDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().window?.setBackgroundDrawableResource(R.drawable.drawable_rounded_corner_dialog)
        // The amount is required in the arguments set by newInstance and is formatted once, so the
        // same string is both shown and searched for below.
        val refundAmount = DateTimeFormats.formatPrice(requireArguments().getDouble("refund_amount_key"))
        val textContent = with(binding) {
            // Построение текста строки с правилами возврата средств
            val refundText = SpannableStringBuilder()
            refundText.append(getString(R.string.refund_confirmation_refund_amount_placeholder, refundAmount))
            // Bold runs from the first place the formatted amount appears to the end of the
            // placeholder text, so any text the template puts after the amount is bold too.
            var startSpan = refundText.indexOf(refundAmount)
            refundText.setSpan(StyleSpan(Typeface.BOLD), startSpan, refundText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            refundText.append(getString(R.string.refund_confirmation_remainder_part))
            refundText.append(" ")

            // Ссылка на страницу с правилами возврата для города из настроек
            val linkSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Nothing opens when the stored city or its link is null; otherwise the page
                    // path is appended to the city link.
                    kmpPrefs.city?.link?.let { openUrl("$it/pages/refund") }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the link's text styling but drops the default underline.
                    ds.isUnderlineText = false
                }
            }
            val startLinkSpan = refundText.length
            refundText.append(getString(R.string.refund_confirmation_link))
            // Covers only the link text; the space appended next falls outside because the span
            // end is exclusive.
            refundText.setSpan(linkSpan, startLinkSpan, refundText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            refundText.append(" ")

            // Добавляем оставшуюся часть сообщения
            refundText.append(getString(R.string.refund_confirmation_suffix_message))
            SpannedString(refundText)
        }

        with(binding) {
            messageText.setText(R.string.refund_confirmation_message)
            titleText.text = textContent
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            titleText.movementMethod = LinkMovementMethod.getInstance()
            negativeButton.setText(R.string.refund_confirmation_cancel_button)
            positiveButton.setText(R.string.refund_confirmation_negative_button)

            negativeButton.setOnSafeClickListener { dismiss() }
            positiveButton.setOnSafeClickListener {
                // Posted through the parent FragmentManager, so a listener for this request key on
                // the caller receives true only when the user confirms.
                setFragmentResult(
                    "refund_confirmation_request_key",
                    bundleOf("refund_confirmation_result_key" to true)
                )
                dismiss()
            }
        }
    }

    private fun openUrl(urlLink: String) {
        UrlLauncher.open(requireContext(), R.color.theme_title_text_color, urlLink)
    }

    companion object {
        fun newInstance(refundAmount: Double) = RefundConfirmationDialogFragment().apply {
            arguments = bundleOf("refund_amount_key" to refundAmount)
        }
    }
}
