/*
 * Shows a consent checkbox next to a text label in which one fixed stretch of a string resource is
 * a clickable link. The layout is inflated into the view itself, and the binding is then read from
 * those children. bindAgreementText builds the link text from a base URL. It then resets the
 * checkbox so that only changes after binding reach the caller. A tap on the link joins the base
 * URL with a fixed page path and hands it to UrlLauncher.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import browser.UrlLauncher
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewAdvertAgreementBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy

class AdvertAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Appended to the base URL when the link is tapped, so the base URL is expected to have no
     * trailing slash.
     */
    private val pagePath: String = "/pages/agreementpd"

    /**
     * This block must stay above the binding declaration: in edit mode the binding is created
     * eagerly while the properties are initialised, and it needs the inflated children to exist.
     */
    init {
        inflate(context, R.layout.view_advert_agreement, this)
    }

    private val binding: ViewAdvertAgreementBinding by if (isInEditMode) {
        EagerViewBinding(ViewAdvertAgreementBinding.bind(this))
    } else {
        ViewBindingLazy { viewGroup: ViewGroup -> ViewAdvertAgreementBinding.bind(viewGroup) }
    }

    /**
     * The checked state is set after the previous listener is removed and before the new one is
     * attached, so no callback is called for the initial value.
     */
    fun bindAgreementText(baseUrl: String, isChecked: Boolean, callback: ((Boolean) -> Unit)) {
        setLinkText(baseUrl)
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = isChecked
        binding.checkbox.setOnCheckedChangeListener { _, isConfirmed ->
            callback.invoke(isConfirmed)
        }
    }

    fun openUrl(url: String) {
        UrlLauncher.open(context, R.color.primary, url)
    }

    private fun setLinkText(baseUrl: String) {
        val spannableString = SpannableStringBuilder()
        // full agreement text, the link is a part of it
        spannableString.append(context.getString(R.string.legal_start_string))
        // clickable text
        val linkSpannableString = object : ClickableSpan() {
            override fun onClick(view: View) {
                openUrl(baseUrl + pagePath)
            }

            // Keeps the link colour set by the superclass but drops the underline.
            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
            }
        }
        // The string resource must be at least 48 characters long, or setSpan throws. The link
        // covers characters 18 through 47, so changing the string's wording means changing these
        // offsets too.
        spannableString.setSpan(
            linkSpannableString,
            18, // 18 characters before the linked text
            48, // 30 characters of linked text
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Copies the builder into an immutable spanned string, keeping the clickable span.
        val advertAgreementLinkText: CharSequence = SpannedString(spannableString)
        binding.label.text = advertAgreementLinkText
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
        binding.label.movementMethod = LinkMovementMethod.getInstance()
    }
}
