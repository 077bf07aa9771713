/*
 * Shows a checkbox with HTML agreement text whose links can be tapped. The checkbox tint follows
 * its checked state, and resetTint returns it to a neutral tint. The layout is inflated in the
 * first init block, before the binding is created, and the listener is attached in the second init
 * block after it.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat

import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy

import databinding.ViewCartAgreementCheckBinding

import extensions.colorFromAttr
import extensions.styleLinks

import models.AgreementDTO

import res.R

class CartAgreementCheckView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Reading this property before setAgreementDTO is called throws.
   */
  lateinit var agreement: AgreementDTO

  /**
   * The three tints are read once from theme attributes when the view is built, so a later theme
   * change does not update them.
   */
  private val uncheckedTint = context.colorFromAttr(R.attr.uncheckedTint)
  private val checkedTint = context.colorFromAttr(R.attr.checkedTint)
  private val defaultTint = context.colorFromAttr(R.attr.defaultTint)

  private fun updateTint(button: CompoundButton, isChecked: Boolean) {
    // Replaces the whole tint list with a single colour, so the checkbox uses that colour in every
    // state.
    button.buttonTintList =
      ColorStateList.valueOf(if (isChecked) checkedTint else uncheckedTint)
  }

  val isAgreed: Boolean
    get() = binding.agreementCheckBox.isChecked

  /**
   * The neutral tint stays until the checked state next changes, when the listener applies the
   * checked or unchecked colour again.
   */
  fun resetTint() =
    with(binding) { agreementCheckBox.buttonTintList = ColorStateList.valueOf(defaultTint) }

  fun setAgreementDTO(agreementDTO: AgreementDTO) {
    binding.agreementTextView.movementMethod = LinkMovementMethod.getInstance()
    this.agreement = agreementDTO
  }

  /**
   * Must run before the binding property below, which binds to the views inflated here.
   */
  init {
    inflate(context, R.layout.view_cart_agreement_check, this)
  }

  private val binding: ViewCartAgreementCheckBinding
      by if (isInEditMode) EagerViewBinding(
        ViewCartAgreementCheckBinding.bind(
          this
        )
      ) else ViewBindingLazy(BindingFactory())

  init {
    binding.agreementCheckBox.setOnCheckedChangeListener { compoundButton, isChecked ->
      updateTint(compoundButton, isChecked)
    }

    // Screen readers reach the checkbox after the agreement text, so users hear the terms before
    // the control.
    binding.agreementCheckBox.accessibilityTraversalAfter = binding.agreementTextView.id
  }

  fun setText(agreementText: String) {
    binding.agreementTextView.run {
      movementMethod = LinkMovementMethod.getInstance()
      // FROM_HTML_MODE_COMPACT puts block elements on separate lines with no blank lines between
      // them; styleLinks runs after this so it acts on the link spans just set.
      setText(HtmlCompat.fromHtml(agreementText, HtmlCompat.FROM_HTML_MODE_COMPACT))
      styleLinks()
    }
  }

  private class BindingFactory : (ViewGroup) -> ViewCartAgreementCheckBinding {
    override fun invoke(viewGroup: ViewGroup): ViewCartAgreementCheckBinding {
      return ViewCartAgreementCheckBinding.bind(viewGroup)
    }
  }
}
