/*
 * Shows one service row of a completed order. The view inflates its own layout in init and reaches
 * the children through a view binding. setService then fills in the service name and the row
 * background.
 */
package ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import app.res.ResourceIdsPrimary
import ru.ralvara.core.ui.databinding.ViewServiceInSuccessOrderBinding

import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy

import ru.ralvara.core.domain.orders.ServiceInHistoryDTO

class ServiceInSuccessOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, ResourceIdsPrimary.view_service_in_success_order, this)
    }

    /**
     * The init block above runs first because it is declared earlier, so the children exist when
     * the binding is built. In edit mode the binding is created at once; otherwise ViewBindingLazy
     * receives the bind function.
     */
    private val binding by if (isInEditMode) {
        EagerViewBinding(ViewServiceInSuccessOrderBinding.bind(this))
    } else {
        ViewBindingLazy(ViewServiceInSuccessOrderBinding::bind)
    }

    /**
     * background is a resource id passed to setBackgroundResource, not a color value.
     */
    fun setService(service: ServiceInHistoryDTO, background: Int) {
        binding.run {
            root.setBackgroundResource(background)
            text.text = service.name
        }
    }
}
