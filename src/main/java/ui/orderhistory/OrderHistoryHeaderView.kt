/*
 * A header row for one order that shows the status text in its status color, a success icon, the
 * ticket count and the total sum. The layout is inflated in init, before the binding delegate is
 * built, so binding to the children works.
 */
package ui.orderhistory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui2.getOrderStatusColor
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingDelegate
import app.viewbinding.ViewBindingLazy
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewOrderHistoryHeaderBinding

class OrderHistoryHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
) {

    init {
        inflate(context, R.layout.order_history_header, this)
    }

    /**
     * In the layout editor the binding is made eagerly from the already inflated children.
     * Otherwise a ViewBindingLazy gets HeaderBindingFactory as its binder.
     */
    private val bindingDelegate: ViewBindingDelegate<ViewOrderHistoryHeaderBinding> = if (isInEditMode) {
        EagerViewBinding(
            viewBinding = ViewOrderHistoryHeaderBinding.bind(this),
        )
    } else {
        ViewBindingLazy(
            viewBinder = HeaderBindingFactory(),
        )
    }
    private val binding: ViewOrderHistoryHeaderBinding by bindingDelegate

    fun bindOrder(
        status: OrderStatus,
        buyedTickets: Int,
        totalSum: String,
    ) {
        // When the status is not paid or active, the icon becomes INVISIBLE rather than GONE, so
        // it still takes up space and the row keeps its layout.
        val isSuccess = OrderStatus.isPaidOrActive(status)
        with(binding) {
            text2.apply {
                setText(status.statusDescription)
                setTextColor(getOrderStatusColor(context, status))
            }
            icon.visibility = if (isSuccess) View.VISIBLE else View.INVISIBLE
            // buyedTickets fills the format argument of ord_tickets_qty.
            text1.text = context.getString(R.string.ord_tickets_qty, buyedTickets)
            text3.text = totalSum
        }
    }

    private class HeaderBindingFactory : ((ViewGroup) -> ViewOrderHistoryHeaderBinding) {
        override fun invoke(root: ViewGroup): ViewOrderHistoryHeaderBinding {
            return ViewOrderHistoryHeaderBinding.bind(root)
        }
    }
}
