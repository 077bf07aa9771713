/*
 * Shows the cart banner with bonus information and an authorization button, and reports button
 * taps to an AuthCallback. updateBonusInfo sets the button title from the authorization flag. It
 * also switches the bonus icon, text and amount views between an available and an unavailable
 * look.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import jr.R
import app.ui2.setDebouncedClickListener as onClick
import app.viewbinding.inflate
import rr.CartUnauthorizedInfoBinding

class CartUnauthorizedInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CartUnauthorizedInfoBinding::class.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        setBackgroundResource(R.drawable.bg_cart_unauthorized)
        // The handler reads callback when tapped, not when registered, so taps before setCallback
        // do nothing and later taps reach the most recently set callback.
        binding.authButton.onClick {
            callback?.onAuthClick()
        }
    }

    private var callback: AuthCallback? = null

    fun updateBonusInfo(bonus: Int, isAuthorized: Boolean) {
        val buttonTitleResId = if (isAuthorized) R.string.cart_auth_title else R.string.cart_unauth_title
        binding.authButton.text = context.getString(buttonTitleResId)
        // Only a positive bonus shows the amount views. Zero or a negative value hides them and
        // leaves the bonus view's last amount untouched.
        if (bonus > 0) {
            binding.bonusIcon.setImageResource(R.drawable.ic_bonus_on)
            binding.bonusText.text = context.getString(R.string.cart_bonus_available)
            binding.bonusView.isVisible = true
            binding.bonusInfo.isVisible = true
            binding.bonusView.setBonus(bonus)
        } else {
            binding.bonusIcon.setImageResource(R.drawable.ic_bonus_off)
            binding.bonusText.text = context.getString(R.string.cart_bonus_unavailable)
            binding.bonusView.isVisible = false
            binding.bonusInfo.isVisible = false
        }
    }

    fun setCallback(callback: AuthCallback) {
        this.callback = callback
    }

    interface AuthCallback {
        fun onAuthClick()
    }
}
