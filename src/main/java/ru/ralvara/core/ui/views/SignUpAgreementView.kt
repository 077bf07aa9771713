/*
 * Shows the sign-up agreement text, with one clickable range that has no underline.
 * setAgreementText builds the spanned text from a base URL and puts it in the bound text view. A
 * tap on the range then goes through openUrl to the URL launcher.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.ViewAgreementBinding
import browser.UrlLauncher
import app.res.ExternalUrls
import res.LayoutRes as Roadroller
import res.Strings
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy

/**
 * Лейаут текста принятия условий с кликабельной ссылкой на условия.
 */
class SignUpAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This runs before the binding initializer, so an edit-mode binding finds the views already
     * inflated.
     */
    init {
        View.inflate(context, Roadroller.view_agreement, this)
    }

    private val binding: ViewAgreementBinding by when {
        isInEditMode -> {
            EagerViewBinding(ViewAgreementBinding.bind(this))
        }
        else -> {
            ViewBindingLazy { viewGroup: ViewGroup -> ViewAgreementBinding.bind(viewGroup) }
        }
    }

    fun setAgreementText(agreementUrl: String) {
        val charSequence = SpannableStringBuilder()
        // The span range is fixed, so this string must be at least 88 characters long, or setSpan
        // throws.
        charSequence.append(context.getString(Strings.sign_up_agreement))

        // Ссылка на оферту занимает символы 72..88 текста соглашения
        charSequence.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A base of "x" opens "x/pages/oferta", and a base that ends in a slash would give
                // two slashes.
                openUrl("$agreementUrl/pages/oferta")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link color set by the super call but removes the underline.
                ds.isUnderlineText = false
            }
        }, 72, 88, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.text.text = SpannedString(charSequence)
        // Without this movement method the clickable span gets no taps.
        binding.text.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun openUrl(url: String) {
        UrlLauncher.open(context, ExternalUrls.primary, url)
    }
}
