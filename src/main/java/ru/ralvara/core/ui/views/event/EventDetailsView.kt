/*
 * Shows the details panel for one event. bindEvent decides from the event's fields which child
 * blocks are visible: promocode, Pushkin card, bonus card and loyalty view. It also pushes data
 * and click callbacks into those blocks. The binding is public, so callers can also reach the
 * children directly.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingDelegate
import app.viewbinding.ViewBindingLazy
import databinding.ViewEventDetailsBinding
import res.LayoutRes
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

public class EventDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, LayoutRes.view_event_details, this)
    }

    // Binding
    private val bindingDelegate: ViewBindingDelegate<ViewEventDetailsBinding> = if (isInEditMode) {
        EagerViewBinding(ViewEventDetailsBinding.bind(this))
    } else {
        val viewBinder = EventDetailsViewBinder()
        ViewBindingLazy(viewBinder)
    }
    public val binding by bindingDelegate
    internal class EventDetailsViewBinder : (ViewGroup) -> ViewEventDetailsBinding {

        override fun invoke(viewGroup: ViewGroup) = ViewEventDetailsBinding.bind(viewGroup)
    }

    public fun bindEvent(
        event: IxbeRiaDetailsDTO,
        authorized: Boolean,
        openLoyaltyProgramCallback: () -> Unit,
        openBonusCallback: () -> Unit,
    ) {

        val eventPromocode = event.promocode
        val eventPromocodeSettings = eventPromocode?.settings

        val eventServiceFeeDiscount = event.serviceFeeDiscount
        val eventServiceFeeDiscountSettings = eventServiceFeeDiscount?.settings

        // The block shows if the promo settings have label, discount and code all non-null, or if
        // the service-fee settings have enabledServiceFee true and a code. For example, a promo
        // with a null discount plus an enabled service fee with a code still shows the block.
        binding.promocodeBlock.isVisible =
            (eventPromocodeSettings?.discountLabel != null &&
                    eventPromocodeSettings.discount != null &&
                    eventPromocodeSettings.promoCode != null)
                    ||
                    (eventServiceFeeDiscountSettings?.enabledServiceFee == true &&
                            eventServiceFeeDiscountSettings.promoCode != null)

        // setDiscountText runs even when the block is hidden, so its contents always match the latest
        // event.
        binding.promocodeBlock.setDiscountText(
            promo = event.promocode,
            serviceFee =  event.serviceFeeDiscount
        )
        // Only whether pushkinId is present matters; its value is not read here.
        binding.pushkinCardView.isVisible =
            event.pushkinId != null
        binding.bonusCard.isVisible = event.dorreRix != null
        event.dorreRix?.let { dorreRix ->
            binding.bonusCard.apply {
                isVisible = true
                // A null total is shown as an empty string; otherwise its toInt value is printed.
                showBonusCard(
                    authorized = authorized,
                    total = dorreRix.total?.toInt()?.toString() ?: "",
                    action = { openBonusCallback() }
                )
            }
        }
        binding.loyaltyView.apply {
            // The loyalty view and the bonus card are alternatives: loyalty is visible only when
            // the event has no dorreRix.
            isVisible = event.dorreRix == null
            // The loyalty click listener is set even while the view is hidden.
            setLoyaltyProgramClickListener { openLoyaltyProgramCallback() }
        }
    }
}
