/*
 * Loyalty program row that inflates its layout, sets a 48 dp minimum height and its background in
 * code, and routes clicks on the binding root to one caller action.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewLoyaltyProgramBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.ui2.dpIntToPxFloat
import app.ui2.setDebouncedClickListener as setClickListener
import app.res.DrawableRes
import app.res.ResourceIdsPrimary

class LoyaltyProgramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, ResourceIdsPrimary.view_loyalty_program, this)
    }

    private val binding: ViewLoyaltyProgramBinding by if (isInEditMode) {
        EagerViewBinding(ViewLoyaltyProgramBinding.bind(this))
    } else {
        ViewBindingLazy(LoyaltyProgramViewBindingFactory())
    }

    init {
        // Converted from dp and truncated to whole pixels; set after superclass construction, so
        // it overrides a minHeight given in XML.
        minHeight = dpIntToPxFloat(48).toInt()
        setBackgroundResource(DrawableRes.bg_loyalty_program)
    }

    fun setLoyaltyProgramClickListener(action: () -> Unit) {
        // A later call replaces the earlier listener.
        binding.root.setClickListener { action() }
    }
}
