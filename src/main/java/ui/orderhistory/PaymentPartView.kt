/*
 * A horizontal row showing a seat position and its price line. The two init blocks run in order,
 * setting orientation and padding and then inflating the layout, before the binding delegate is
 * initialised.
 */
package ui.orderhistory

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.format.DateTimeFormats
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingDelegate
import app.viewbinding.ViewBindingLazy
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewPaymentPartBinding
import ticket.adapter.SeatInfo

class PaymentPartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        setPadding(
            16.dpIntToPxFloat().toInt(),
            6.dpIntToPxFloat().toInt(),
            16.dpIntToPxFloat().toInt(),
            6.dpIntToPxFloat().toInt(),
        )
    }

    init {
        inflate(context, R.layout.order_history_payment_part, this)
    }

    /**
     * In the layout editor the binding is made eagerly from the inflated children. Otherwise a
     * ViewBindingLazy gets PaymentPartBindingFactory as its binder.
     */
    private val bindingDelegate: ViewBindingDelegate<ViewPaymentPartBinding> = if (isInEditMode) {
        EagerViewBinding(
            viewBinding = ViewPaymentPartBinding.bind(this),
        )
    } else {
        ViewBindingLazy(
            viewBinder = PaymentPartBindingFactory(),
        )
    }
    private val binding: ViewPaymentPartBinding by bindingDelegate

    fun setData(
        data: SeatInfo,
    ) {
        with(binding) {
            title.text = data.position
            // A recommended seat shows its price in the reservation string with the success color.
            // Any other seat shows it in the payment-part string with the primary color, and both
            // format the price through DateTimeFormats.formatPrice.
            if (data.isRecommend) {
                subtitle.setTextColor(context.resolveThemeColor(R.attr.colorTitleSuccess))
                subtitle.text = context.getString(R.string.ord_reservation_no_price, DateTimeFormats.formatPrice(data.price))
            } else {
                subtitle.setTextColor(context.resolveThemeColor(R.attr.colorTitlePrimary))
                subtitle.text = context.getString(R.string.ord_payment_part, DateTimeFormats.formatPrice(data.price))
            }
        }
    }

    private class PaymentPartBindingFactory : ((ViewGroup) -> ViewPaymentPartBinding) {
        override fun invoke(root: ViewGroup): ViewPaymentPartBinding {
            return ViewPaymentPartBinding.bind(root)
        }
    }
}
