/*
 * Shows a cart promo code control that switches between an apply button and an applied-code block
 * with a delete button. Clicks are forwarded to a single PromocodeCallback stored by setCallback,
 * and until one is set, clicks do nothing. setPromocode decides which of the two states is
 * visible.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ls.Accessibility
import ls.onClick
import app.viewbinding.ViewBindingInflater
import rr.PromocodeButtonInCartBinding

class PromocodeButtonInCartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBindingInflater.inflate(
        PromocodeButtonInCartBinding::class,
        LayoutInflater.from(context),
        this,
        true
    ) as PromocodeButtonInCartBinding

    interface PromocodeCallback {
        fun onDelete()
        fun onApply()
    }

    private var callback: PromocodeCallback? = null

    init {
        // The lambda reads the callback field at click time, so a callback set after construction
        // still receives clicks.
        binding.deletePromo.onClick { callback?.onDelete() }
        binding.deletePromo.contentDescription =
            Accessibility.deleteDescription(context)

        binding.applyPromo.onClick { callback?.onApply() }
        binding.applyPromo.contentDescription =
            Accessibility.applyDescription(context)
    }

    fun setCallback(callback: PromocodeCallback) {
        this.callback = callback
    }

    /**
     * A null code shows the apply button and clears the text; any non-null string, even an empty
     * one, shows the applied block with that text.
     */
    fun setPromocode(promocode: String?) {
        if (promocode == null) {
            binding.applyPromo.isVisible = true
            binding.appliedPromoContainer.isVisible = false
            binding.promocodeText.text = ""
        } else {
            binding.applyPromo.isVisible = false
            binding.appliedPromoContainer.isVisible = true
            binding.promocodeText.text = promocode
        }
    }


}
