/*
 * Shows an insurance checkbox with its price in the cart. setChecked sets the box state from
 * outside, setInsuranceClickListener reports the state after a user click, and setPrice formats
 * the price and rebuilds the accessibility description from the displayed texts.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import jr.Strings
import ls.Accessibility
import app.viewbinding.ViewBindingInflater
import rr.CartInsuranceBinding
import ss.PriceFormat

class CartInsuranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBindingInflater.inflate(
        CartInsuranceBinding::class,
        LayoutInflater.from(context),
        this,
        true
    ) as CartInsuranceBinding

    fun setChecked(checked: Boolean) {
        binding.insuranceCheckBox.isChecked = checked
    }

    fun setInsuranceClickListener(callback: (Boolean) -> Unit) {
        // A click listener rather than a checked-change listener, so setChecked calls do not reach
        // the callback. The box has already toggled when it runs, so the new state is passed.
        binding.insuranceCheckBox.setOnClickListener {
            callback(binding.insuranceCheckBox.isChecked)
        }
    }

    fun setPrice(price: Float) {
        binding.insurancePrice.text = context.getString(
            Strings.INSURANCE_PRICE,
            PriceFormat.formatter.format(price)
        )

        // Built from the price text just set, so it must stay after that assignment.
        binding.insurancePrice.contentDescription =
            Accessibility.insuranceDescription(
                context,
                binding.insurancePrice.text.toString(),
                binding.insuranceTitle.text.toString()
            )
    }
}
