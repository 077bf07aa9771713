/*
 * Shows a title and a money total as a vertical row with padding, a minimum height of 40dp and a
 * drawable background. The layout is inflated into this view before the binding delegate is built,
 * and both setters write through that binding. The two setters differ only in the amount:
 * setTotalSum formats a Double with PriceFormatter, and setTotalSumText takes ready text. Both put
 * the amount into the same total_sum_format string.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.mapper.PriceFormatter
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import app.viewbinding.ViewBindingDelegate
import app.res.DrawableRes
import app.res.ResourceIdsPrimary
import app.res.ResourceIdsSecondary
import ru.ralvara.core.ui.databinding.ViewButtonTotalSumBinding
import app.ui2.dpIntToPxFloat
class TotalSumButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Kotlin runs initializers in declaration order, so this inflate runs before
        // bindingDelegate is built and the eager edit-mode bind finds the child views.
        inflate(context, ResourceIdsPrimary.view_button_total_sum, this)
    }

    // The layout editor preview binds eagerly, at runtime the binding is created lazily
    private val bindingDelegate: ViewBindingDelegate<ViewButtonTotalSumBinding> = when {
        isInEditMode -> EagerViewBindingProperty(ViewButtonTotalSumBinding.bind(this))
        else -> LazyViewBindingProperty { viewGroup: ViewGroup -> ViewButtonTotalSumBinding.bind(viewGroup) }
    }

    private val binding: ViewButtonTotalSumBinding by bindingDelegate

    init {
        orientation = VERTICAL
        // Padding is 16dp left and right and 6dp top and bottom, converted to pixels and truncated
        // by toInt.
        setPadding(16.dpIntToPxFloat.toInt(), 6.dpIntToPxFloat.toInt(), 16.dpIntToPxFloat.toInt(), 6.dpIntToPxFloat.toInt())
        minimumHeight = 40.dpIntToPxFloat.toInt()
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(DrawableRes.total_sum_button_background)
    }

    fun setTotalSum(titleText: String, totalSum: Double) {
        binding.titleView.text = titleText
        // The amount is formatted first, and the result fills the format string's placeholder.
        binding.totalSumView.text = context.getString(ResourceIdsSecondary.total_sum_format, PriceFormatter.format(totalSum))
    }

    fun setTotalSumText(titleText: String, totalSum: String) {
        binding.titleView.text = titleText
        // The amount is inserted exactly as given, with no price formatting.
        binding.totalSumView.text = context.getString(ResourceIdsSecondary.total_sum_format, totalSum)
    }
}
