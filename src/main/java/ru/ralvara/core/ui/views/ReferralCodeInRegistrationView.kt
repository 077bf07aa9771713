/*
 * Shows the referral code block of a registration form. The block has two states: an add button,
 * or a content area with the entered code and a delete button. setReferralCode switches between
 * the two states. Tapping add only asks the outside Callback to supply a code, which is expected
 * to come back through setReferralCode. Tapping delete resets the block locally.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui2.dpIntToPxFloat
import app.ui2.setDebouncedClickListener as setClickListener
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewReferralCodeInRegistrationBinding

class ReferralCodeInRegistrationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(ViewReferralCodeInRegistrationBinding::bind)

    private var callback: Callback? = null

    init {
        View.inflate(context, R.layout.view_referral_code_in_registration, this)

        val padding = 16.dpIntToPxFloat().toInt()
        setPadding(padding, padding, padding, padding)

        setBackgroundResource(R.drawable.background_referral_code)

        binding.addReferralCode.setClickListener { callback?.onAddRequested() }
        // Calling with the default empty string switches back to the add state and clears the code
        // without notifying the callback.
        binding.deleteReferralCode.setClickListener { setReferralCode() }
    }

    fun getReferralCode(): String {
        // Surrounding whitespace is trimmed, so a code shown as " AB " is returned as "AB".
        return binding.footer.text.toString().trim()
    }

    fun setReferralCode(referralCode: String = "") {
        with(binding) {
            // A code made only of whitespace counts as blank and leads to the add state, just like
            // an empty string.
            if (referralCode.isNotBlank()) {
                addReferralCode.visibility = View.GONE
                content.visibility = View.VISIBLE
                footer.text = referralCode
            } else {
                addReferralCode.visibility = View.VISIBLE
                content.visibility = View.GONE
                footer.setText("")
            }
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {

        fun onAddRequested()
    }
}
