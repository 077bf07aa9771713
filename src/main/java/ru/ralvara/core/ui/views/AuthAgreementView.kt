/*
 * Shows the login agreement text and makes two fixed character ranges of it clickable, each
 * opening a page in the browser. The two link targets are formed by appending a fixed path to the
 * base address passed to setLinkedText.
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
import android.widget.LinearLayout

import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy

import browser.UrlLauncher.open as openInBrowser

import databinding.ViewAgreementBinding

import res.R

class AuthAgreementView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  init {
    // Must run before the binding property is initialised, because in edit mode the binding is
    // created at once and needs the inflated children.
    inflate(context, R.layout.view_agreement, this)
  }

  private val binding: ViewAgreementBinding
      by if (isInEditMode) EagerViewBinding(
        ViewAgreementBinding.bind(
          this
        )
      ) else ViewBindingLazy(BindingFactory())

  /**
   * text is the base address; for a base "B" the two links open "B/pages/oferta" and
   * "B/pages/privacy".
   */
  fun setLinkedText(text: String) {
    // The offer and privacy links sit at fixed character ranges of the agreement string
    val ss = SpannableStringBuilder().apply {
      // The auth_agreement string must be at least 132 characters long, or setSpan fails; if the
      // wording changes, the link ranges no longer line up.
      append(context.getString(R.string.auth_agreement))

      setSpan(
        object : ClickableSpan() {
          override fun onClick(widget: View) {
            openUrl(text + ofertaPath)
          }

          override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Keeps the link colour from the theme but removes the underline.
            ds.isUnderlineText = false
          }
        },
        86,
        102,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )

      setSpan(
        object : ClickableSpan() {
          override fun onClick(widget: View) {
            openUrl(text + privacyPath)
          }

          override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
          }
        },
        105,
        132,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )
    }.let { SpannedString(it) }

    // The builder is copied into an immutable SpannedString before it is shown.
    binding.agreementTextView.text = ss

    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
    binding.agreementTextView.movementMethod = LinkMovementMethod.getInstance()
  }

  private fun openUrl(url: String) {
    openInBrowser(context, R.color.browser_toolbar, url)
  }

  /**
   * Declared after setLinkedText but read only on click, so it is already set by then.
   */
  private val ofertaPath = "/pages/oferta"
  private val privacyPath = "/pages/privacy"

  private class BindingFactory : (ViewGroup) -> ViewAgreementBinding {
    override fun invoke(viewGroup: ViewGroup): ViewAgreementBinding {
      return ViewAgreementBinding.bind(viewGroup)
    }
  }
}
