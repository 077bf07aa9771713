/*
 * Shows the certificate agreement text with one clickable range that opens the offer page under a
 * given base URL. The layout is inflated into this LinearLayout at construction, and the binding
 * reads its views from there. showAgreementText builds the spanned text, sets it on the TextView
 * as an immutable SpannedString, and turns on LinkMovementMethod so that taps reach the span.
 */
package ru.ralvara.core.ui.views.certificate

import browser.openUrl as openInBrowser
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewAgreementCertificateBinding
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding

class CertificateAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(ViewAgreementCertificateBinding::bind)

    init {
        inflate(context, R.layout.view_agreement_certificate, this)
    }

    fun showAgreementText(baseUrl: String) {
        val strBuilder = SpannableStringBuilder()
        strBuilder.append(context.getString(R.string.certificate_agreement_main))
        // Characters 44..61 of the agreement text form the link to the offer page
        strBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // The path is appended as is, so a baseUrl that ends in a slash gives a double
                    // slash in the result.
                    openUrl("${baseUrl}/pages/oferta")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The default link drawing from the super call is kept, but the underline is
                    // turned off.
                    ds.isUnderlineText = false
                }
            },
            44,
            61,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.agreementText.setText(
            SpannedString(strBuilder)
        )

        // Without this movement method the TextView does not send taps to the ClickableSpan.
        binding.agreementText.movementMethod =
            LinkMovementMethod.getInstance()
    }

    private fun openUrl(url: String) {
        // Passes the primary color resource along with the URL to the imported browser helper.
        context.openInBrowser(R.color.primary, url)
    }
}
