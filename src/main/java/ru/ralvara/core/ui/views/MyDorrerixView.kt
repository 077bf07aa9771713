/*
 * Card view that inflates its layout and makes itself clickable and focusable. It exposes one
 * setter for the action run when the inner child is tapped and one for the card's background
 * color.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewMyBonusbackBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.ui2.setDebouncedClickListener as setClickListener
import app.res.ResourceIdsPrimary

class MyDorrerixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        inflate(context, ResourceIdsPrimary.view_my_dorrerix, this)
    }

    private val binding: ViewMyBonusbackBinding by if (isInEditMode) {
        EagerViewBinding(ViewMyBonusbackBinding.bind(this))
    } else {
        ViewBindingLazy(MyDorrerixViewBindingFactory())
    }

    init {
        // Applies to the whole view, while setAction puts its listener on the inner child only.
        isClickable = true
        isFocusable = true
    }

    fun setAction(action: () -> Unit) {
        binding.inner.setClickListener { action() }
    }

    fun setBackColor(@ColorInt color: Int) {
        // Takes a packed ARGB color value, not a resource id.
        binding.card.setCardBackgroundColor(color)
    }
}
