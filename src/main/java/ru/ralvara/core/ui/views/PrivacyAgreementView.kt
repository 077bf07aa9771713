/*
 * Privacy consent row with a text holding two tappable ranges, which open pages under a
 * caller-given base url, and a checkbox. bindAgreement builds the text and sets the checkbox state
 * and enabled flag without firing the callback. It then installs a listener that recolors the box
 * and reports each change. shake and resetCheckBoxTint are separate visual hooks the caller can
 * use, for example to flag an unchecked box and later restore its default tint.
 */
package ru.ralvara.core.ui.views

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import browser.openUrl
import databinding.ViewPrivacyAgreementBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.ui2.resolveThemeAttribute
import app.res.ColorRes
import app.res.ExternalUrls
import app.res.ResourceIdsPrimary
import app.res.ResourceIdsSecondary

class PrivacyAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, ResourceIdsPrimary.view_privacy_agreement, this)
    }

    private val binding: ViewPrivacyAgreementBinding by if (isInEditMode) {
        EagerViewBinding(ViewPrivacyAgreementBinding.bind(this))
    } else {
        ViewBindingLazy(PrivacyAgreementViewBindingFactory())
    }

    fun bindAgreement(
        urlBase: String?,
        isChecked: Boolean,
        isEnabled: Boolean = true,
        callback: (Boolean) -> Unit,
    ) {
        // Spans use fixed character offsets into the localized string, so the string must be at
        // least 94 characters long, or setSpan throws IndexOutOfBoundsException, and both ranges
        // must line up with the wording in every locale.
        val spanned = SpannableStringBuilder().apply {
            append(context.getString(ResourceIdsSecondary.privacy_agreement_text))

            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openLinkFromSpan("$urlBase/pages/privacy")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Keeps the default link styling such as color but draws no underline.
                        ds.isUnderlineText = false
                    }
                },
                23, // Start
                50, // End
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )

            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openLinkFromSpan("$urlBase/pages/pd")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                53, // Start
                94, // End
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        // Immutable copy of the builder text together with its spans.
        val spannedString = SpannedString(spanned)

        binding.apply {
            text.setText(spannedString)
            // Without a link movement method, taps on ClickableSpan ranges never reach onClick.
            text.movementMethod = LinkMovementMethod.getInstance()
            // The disabled tint is applied only here; enabling again leaves the tint as is until
            // the check listener or resetCheckBoxTint replaces it.
            if (!isEnabled) checkBox.buttonTintList =
                ColorStateList.valueOf(resolveThemeAttribute(context, ColorRes.checkBoxDisabledColor))
            checkBox.isEnabled = isEnabled
            // Set after the old listener is removed and before the new one is attached, so no
            // callback fires for the initial value.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = isChecked
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                val states =
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
                // Rebuilt on each change; -state_checked matches an unchecked box, so checked maps
                // to checkBoxCheckedColor and unchecked to checkBoxUncheckedColor.
                val colors = intArrayOf(
                    resolveThemeAttribute(context, ColorRes.checkBoxCheckedColor),
                    resolveThemeAttribute(context, ColorRes.checkBoxUncheckedColor),
                )
                checkBox.buttonTintList = ColorStateList(states, colors)

                // isChecked here is the listener's new state, not the bindAgreement argument.
                callback(isChecked)
            }
        }
    }

    fun shake() {
        // Offsets are in pixels; the five segments share 400 ms, about 80 ms each, and the final 0
        // returns the view to its place.
        ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 24f, -24f, 12f, -12f, 0f).setDuration(400).start()
    }

    fun resetCheckBoxTint() {
        // A single color for all states, replacing the checked/unchecked list the listener sets.
        binding.checkBox.buttonTintList =
            ColorStateList.valueOf(resolveThemeAttribute(context, ColorRes.checkBoxDefaultColor))
    }

    private fun openLinkFromSpan(url: String) {
        // Both span click handlers pass through here with the toolbar color from ExternalUrls.
        context.openUrl(ExternalUrls.browserToolbarColor, url)
    }
}
