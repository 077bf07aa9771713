/*
 * Compound view that inflates a three-label layout into itself and shows a certificate's unit
 * price, quantity and their product.
 */
package certificate.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding3.TripleTextBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.format.DateTimeFormats
import app.res.ResourceIdsPrimary
import res.StringIds

class CertificateSumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Must stay above bindingDelegate because initializers run in declaration order, and the
        // eager bind in edit mode needs these children already inflated.
        inflate(context, ResourceIdsPrimary.certificateSumLayout, this)
    }

    private val bindingDelegate = if (isInEditMode)
        EagerViewBinding(TripleTextBinding.bind(this))
    else
        ViewBindingLazy(CertificateSumBinderFactory())

    private val binding by bindingDelegate

    /**
     * Price 500 and quantity 3 show 500 in firstLabel's price format, 3 in thirdLabel's quantity
     * format, and 1500 in secondLabel; the product is computed as Int.
     */
    fun setSummary(price: Int, quantity: Int) {
        binding.apply {
            firstLabel.text = String.format(context.getString(StringIds.certificatePriceFormat), DateTimeFormats.currencyFormat.format(price))
            thirdLabel.text = String.format(context.getString(StringIds.certificateQuantityFormat), quantity)
            secondLabel.text = DateTimeFormats.currencyFormat.format(price * quantity)
        }
    }

    private class CertificateSumBinderFactory : (ViewGroup) -> TripleTextBinding {

        override fun invoke(viewGroup: ViewGroup): TripleTextBinding {
            return TripleTextBinding.bind(viewGroup)
        }
    }
}
