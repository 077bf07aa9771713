/*
 * Compound view that inflates a fixed layout into itself and, when XML attributes are given,
 * copies a label text and an icon drawable from them into the bound child views. The order
 * matters: inflation runs first, then the binding property is created, then the attribute block
 * reads through that binding.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewReferralProgramInfoBinding

class ReferralProgramInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * Must come before the binding property, because in edit mode the eager binding attaches to
     * children that must already be inflated.
     */
    init {
        View.inflate(context, R.layout.view_referral_program_info, this)
    }

    // Binds right away in the layout editor, lazily at runtime
    private val binding by if (isInEditMode) {
        EagerViewBinding(ViewReferralProgramInfoBinding.bind(this))
    } else {
        ViewBindingLazy { viewGroup: ViewGroup -> ViewReferralProgramInfoBinding.bind(viewGroup) }
    }

    init {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.ReferralProgramInfoView, 0, 0).let {
                val label = it.getText(R.styleable.ReferralProgramInfoView_referral_label)
                val icon = it.getDrawable(R.styleable.ReferralProgramInfoView_referral_icon)
                // The values go into locals before recycle, because the TypedArray must not be
                // read once recycled. An absent attribute gives null, which empties the label and
                // clears the icon.
                it.recycle()

                binding.label.text = label
                binding.icon.setImageDrawable(icon)
            }
        }
    }
}
