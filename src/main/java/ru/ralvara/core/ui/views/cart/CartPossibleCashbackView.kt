/*
 * Shows a possible cashback amount in a padded row. setCashback passes the value to the bonus view
 * and builds an accessibility description from the amount and the description label's current
 * text.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ls.Accessibility
import ls.dp
import app.viewbinding.inflate
import rr.CartPossibleCashbackBinding

class CartPossibleCashbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {


    private val binding = CartPossibleCashbackBinding::class.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    init {
        setPadding(dp(16).toInt(), dp(12).toInt(), dp(16).toInt(), dp(12).toInt())
    }

    fun setCashback(value: Int) {
        binding.cashbackBonusView.setBonus(value)
        // The description text is read at call time, so it must already be set before setCashback
        // runs.
        binding.cashbackDescription.contentDescription = Accessibility.amountContentDescription(context, value.toString(), binding.cashbackDescription.text.toString())
    }
}
