/*
 * Shows a single cart error message inside a LinearLayout that has equal padding on all four
 * sides.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui2.dpIntToPxFloat as dp
import app.viewbinding.ViewBindingInflater
import rr.CartErrorMessageBinding

class CartErrorMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBindingInflater.inflate(
        CartErrorMessageBinding::class,
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // The float returned by dp(16) is truncated with toInt before the same padding is applied
        // to every side.
        dp(16).toInt().also {
            setPadding(it, it, it, it)
        }
    }

    fun setErrorMessage(message: String) {
        binding.messageText.text = message
    }
}
