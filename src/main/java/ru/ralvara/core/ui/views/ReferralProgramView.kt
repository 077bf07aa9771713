/*
 * Clickable row that inflates its layout into itself, then sets a minimum height, padding and a
 * ripple background in code, and lets callers attach a click action. Each size is given in dp and
 * converted to whole pixels, so the row keeps its proportions across screen densities.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.ui2.dpIntToPxFloat
import app.ui2.setDebouncedClickListener as setClickListener
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewReferralProgramBinding

class ReferralProgramView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_referral_program, this)
    }

    // Binds right away in the layout editor, lazily at runtime
    private val binding by if (isInEditMode) {
        EagerViewBinding(ViewReferralProgramBinding.bind(this))
    } else {
        ViewBindingLazy { viewGroup: ViewGroup -> ViewReferralProgramBinding.bind(viewGroup) }
    }

    init {
        // The float result is truncated by toInt. For example, 12 dp at density 2.625 gives 31.5
        // px, which becomes 31.
        minHeight = 48.dpIntToPxFloat().toInt()
        setPadding(
            16.dpIntToPxFloat().toInt(),
            12.dpIntToPxFloat().toInt(),
            8.dpIntToPxFloat().toInt(),
            12.dpIntToPxFloat().toInt()
        )
        setBackgroundResource(R.drawable.simple_ripple_drawable)
    }

    fun setReferralProgramClickListener(action: () -> Unit) {
        // The caller's action is wrapped in a lambda and registered through the debounced click
        // helper, imported here as setClickListener.
        binding.root.setClickListener { action.invoke() }
    }
}
