/*
 * Shows a promo code row in an event screen with a discount label and an apply button. The button
 * changes icon and tint between applied and not-applied states. A click on the button is forwarded
 * to a PromoApplyListener set from outside. The tint lists come from theme attributes and are
 * built on first use.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener as setClickListener
import listeners.PromoApplyListener
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewPromocodeInEventBinding
import ru.ralvara.kmp.domain.promo.PromoDTO
import app.format.lazyNone

class PromocodeButtonInEventView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both tints are held by lazyNone delegates, so the theme attribute is resolved when
     * setApplied first reads that color, not at construction.
     */
    private val promocodeNotAppliedColor by lazyNone { buildNotAppliedColor(context) }
    private val promocodeAppliedColor by lazyNone { buildAppliedColor(context) }

    private val binding by viewBinding(ViewPromocodeInEventBinding::bind)

    /**
     * This stays null until setListener is called, and clicks before that do nothing.
     */
    private var listener: PromoApplyListener? = null

    init {
        View.inflate(context, R.layout.view_promocode_in_event, this)

        minHeight = 48.dpIntToPxFloat().toInt()
        setBackgroundResource(R.drawable.background_rounded_card)
        // The click lambda reads listener each time it fires, so setListener may be called before
        // or after init.
        binding.applyPromo.setClickListener { listener?.onApply() }
    }

    fun setDiscountText(promo: PromoDTO?, serviceFee: PromoDTO?) {
        // The service fee text wins only if serviceFee is non-null and its settings have
        // enabledServiceFee true. Otherwise the promo discount is shown, and that argument is null
        // when promo or its settings are null.
        val text = if (serviceFee != null && serviceFee.settings?.enabledServiceFee == true) {
            context.getString(R.string.promocode_service_fee_discount, serviceFee.settings?.discount)
        } else {
            context.getString(R.string.promocode_discount, promo?.settings?.discount)
        }
        binding.labelView.text = text
    }

    fun setApplied(isApplied: Boolean) {
        // Icon and tint are switched together so the two states never mix, for example an applied
        // icon with the not-applied tint.
        val color = if (isApplied) promocodeAppliedColor else promocodeNotAppliedColor
        val icon = if (isApplied) R.drawable.ic_promocode_applied else R.drawable.ic_promocode_apply

        binding.applyPromo.setImageDrawable(AppCompatResources.getDrawable(context, icon))
        binding.applyPromo.imageTintList = color
    }

    fun setListener(listener: PromoApplyListener) {
        this.listener = listener
    }

    companion object {
        private fun buildNotAppliedColor(context: Context): ColorStateList {
            return ColorStateList.valueOf(context.resolveThemeAttribute(R.attr.colorPromocodeNotApplied))
        }

        private fun buildAppliedColor(context: Context): ColorStateList {
            return ColorStateList.valueOf(context.resolveThemeAttribute(R.attr.colorPromocodeApplied))
        }
    }
}
