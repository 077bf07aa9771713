/*
 * A row for one service in an order that shows its name and a line made of a count and the price.
 * The layout is inflated in init, before the binding delegate is built.
 */
package ui.orderhistory

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.format.DateTimeFormats
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingDelegate
import app.viewbinding.ViewBindingLazy
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewServiceInHistoryBinding

class ServiceInHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.order_history_services_part, this)
    }

    /**
     * In the layout editor the binding is made eagerly from the inflated children. Otherwise a
     * ViewBindingLazy gets ServiceBindingFactory as its binder.
     */
    private val bindingDelegate: ViewBindingDelegate<ViewServiceInHistoryBinding> = if (isInEditMode) {
        EagerViewBinding(
            viewBinding = ViewServiceInHistoryBinding.bind(this),
        )
    } else {
        ViewBindingLazy(
            viewBinder = ServiceBindingFactory(),
        )
    }
    private val binding: ViewServiceInHistoryBinding by bindingDelegate

    fun setService(
        serviceInHistoryDTO: ServiceInHistoryDTO,
        background: Int,
    ) = with(binding) {
        // background is a drawable resource id and is applied to the binding's root.
        root.setBackgroundResource(background)
        subtitle.text = serviceInHistoryDTO.name
        // The count is the number of links, or 1 when there are none. So 3 links give "3 x "
        // followed by the formatted price, and an empty list gives "1 x " followed by the price.
        title.text = "${serviceInHistoryDTO.links.size.takeIf { it > 0 } ?: 1} x ${DateTimeFormats.formatPrice(serviceInHistoryDTO.price)}"
    }

    private class ServiceBindingFactory : ((ViewGroup) -> ViewServiceInHistoryBinding) {
        override fun invoke(root: ViewGroup): ViewServiceInHistoryBinding {
            return ViewServiceInHistoryBinding.bind(root)
        }
    }
}
