/*
 * Wraps a total-sum button in a flat Material card with 16dp content padding, 4dp elevation and a
 * theme-resolved background. The set methods turn a string resource id into text and pass it to
 * the inner button along with either a number or ready-made amount text. setSum and setTotal are
 * shorthands for setAmount.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.google.android.material.card.MaterialCardView
import app.ui2.dpIntToPxFloat as dpToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import app.res.ResourceIdsSecondary
import ru.ralvara.core.ui.databinding.ViewContainerButtonTotalSumBinding

class TotalSumButtonContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    backgroundColor: Int? = null,
) : MaterialCardView(context, attrs, defStyleAttr) {

    init {
        inflate(getContext(), ResourceIdsPrimary.view_container_button_total_sum, this)
    }

    // В режиме редактора биндинг создаётся сразу, иначе — при первом обращении
    private val binding: ViewContainerButtonTotalSumBinding by if (isInEditMode) {
        EagerViewBindingProperty<ViewGroup, ViewContainerButtonTotalSumBinding>(
            ViewContainerButtonTotalSumBinding.bind(this)
        )
    } else {
        LazyViewBindingProperty<ViewGroup, ViewContainerButtonTotalSumBinding> { viewGroup ->
            ViewContainerButtonTotalSumBinding.bind(viewGroup)
        }
    }

    init {
        val padding = 16.dpToPxFloat().toInt()
        setContentPadding(padding, padding, padding, padding)
        setCardBackgroundColor(
            context.resolveThemeColor(
                backgroundColor ?: ColorRes.colorBackground
            )
        )
        cardElevation = 4.dpToPxFloat()
        radius = 0.dpToPxFloat()
    }

    /**
     * Takes the amount already as text, unlike setAmount, which passes a Double on to the inner
     * button.
     */
    fun setAmountText(text: Int, amountCertificates: String) {
        val saleText = context.getString(text)
        binding.totalSumButton.setTotalSumText(saleText, amountCertificates)
    }

    fun setAmount(amountCertificates: Double, text: Int = ResourceIdsSecondary.total_sum_title) {
        val saleText = context.getString(text)
        binding.totalSumButton.setTotalSum(saleText, amountCertificates)
    }

    /**
     * Always uses the default total_sum_title text.
     */
    fun setSum(sum: Double) = setAmount(sum)

    fun setTotal(total: Double, text: Int) = setAmount(total, text)

    fun setButtonClickListener(action: (() -> Unit)) {
        // Each call replaces the previous listener on the inner button.
        binding.totalSumButton.setOnClickListener { action() }
    }
}
