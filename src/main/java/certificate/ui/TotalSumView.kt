/*
 * Compound view that inflates the certificate total layout into itself and shows one total amount,
 * formatted as currency, in its second text view.
 */
package certificate.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding3.TwoTextViewsBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.format.DateTimeFormats
import app.res.ResourceIdsPrimary

class TotalSumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Placed before bindingDelegate so the layout exists when edit mode binds it eagerly.
        inflate(context, ResourceIdsPrimary.certificateTotalSumLayout, this)
    }

    private val bindingDelegate = if (isInEditMode)
        EagerViewBinding(TwoTextViewsBinding.bind(this))
    else
        ViewBindingLazy(TotalSumBinderFactory())

    private val binding by bindingDelegate

    fun setTotalSum(total: Int) {
        // Only secondText is set; a total of 1500 is shown as currencyFormat renders 1500.
        binding.secondText.text = DateTimeFormats.currencyFormat.format(total)
    }

    private class TotalSumBinderFactory: (ViewGroup) -> TwoTextViewsBinding {

        override fun invoke(viewGroup: ViewGroup): TwoTextViewsBinding {
            return TwoTextViewsBinding.bind(viewGroup)
        }

    }
}
