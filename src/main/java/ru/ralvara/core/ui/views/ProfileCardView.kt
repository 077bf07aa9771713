/*
 * Shows a profile menu card with an icon, a description and an optional counter badge. Its init
 * sets the same ripple, 8dp radius and 100dp minimum height as the other profile cards, with its
 * own themed background. It can take the icon and description from XML attributes. Callers can
 * later replace the icon or description and update the counter.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.card.MaterialCardView
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute
import app.ui2.resolveThemeDrawable
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewProfileCardBinding

class ProfileCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MaterialCardView(context, attrs, defStyle) {

    private val binding by viewBinding(ViewProfileCardBinding::bind)

    init {
        View.inflate(context, R.layout.view_profile_card, this)

        foreground = context.resolveThemeDrawable(android.R.attr.selectableItemBackground)
        setCardBackgroundColor(context.resolveThemeAttribute(R.attr.colorProfileCardBackground))

        radius = 8.dpIntToPxFloat()
        minimumHeight = 100.dpIntToPxFloat().toInt()

        // When built from XML, the description attribute is required, because the !! throws on
        // null, but the icon may be absent and is set as null.
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.ProfileCardView, 0, 0)
            val icon = array.getDrawable(R.styleable.ProfileCardView_icon)
            val description = array.getText(R.styleable.ProfileCardView_description)
            // Both values are read before recycle, since the typed array must not be used
            // afterwards.
            array.recycle()
            binding.iconView.setImageDrawable(icon)
            setDescription(description!!)
        }
    }

    fun setDescription(text: CharSequence) {
        binding.subtitleView.text = text
    }

    fun setDescription(@StringRes resId: Int) {
        binding.subtitleView.setText(resId)
    }

    fun setCounter(count: Int) {
        // Only positive counts show the badge. For example, 3 shows "3", while 0 or a negative
        // count hides it and leaves the old text in place.
        if (count > 0) {
            binding.counter.text = count.toString()
            binding.counter.isVisible = true
        } else {
            binding.counter.isVisible = false
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.iconView.setImageResource(resId)
    }
}
