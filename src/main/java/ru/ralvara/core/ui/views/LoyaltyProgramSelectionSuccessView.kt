/*
 * Clickable row for a successful loyalty program selection. It inflates its layout, then sets its
 * own minimum height, padding and background in code, and forwards clicks on the binding root to a
 * caller action.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewLoyaltyProgramSelectionSuccesBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.ui2.dpIntToPxFloat
import app.ui2.setDebouncedClickListener as setClickListener
import app.res.DrawableRes
import app.res.ResourceIdsPrimary

class LoyaltyProgramSelectionSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, ResourceIdsPrimary.view_loyalty_program_selection_succes, this)
    }

    private val binding: ViewLoyaltyProgramSelectionSuccesBinding by if (isInEditMode) {
        EagerViewBinding(ViewLoyaltyProgramSelectionSuccesBinding.bind(this))
    } else {
        ViewBindingLazy(LoyaltyProgramSelectionSuccessViewBindingFactory())
    }

    init {
        // dp values are converted to pixels and truncated by toInt(); at a density of 2.625, 48 dp
        // gives 126 px and 12 dp gives 31.5, so 31 px.
        minHeight = dpIntToPxFloat(48).toInt()
        // Order is left, top, right, bottom: 16, 12, 8 and 12 dp; being set after superclass
        // construction, these override padding from layout XML.
        setPadding(
            dpIntToPxFloat(16).toInt(),
            dpIntToPxFloat(12).toInt(),
            dpIntToPxFloat(8).toInt(),
            dpIntToPxFloat(12).toInt(),
        )
        setBackgroundResource(DrawableRes.bg_loyalty_program_selection_success)
    }

    fun setLoyaltyProgramClickListener(action: () -> Unit) {
        // Each call replaces the previous listener.
        binding.root.setClickListener { action() }
    }
}
