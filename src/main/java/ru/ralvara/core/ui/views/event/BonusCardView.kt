/*
 * A tappable bonus card that inflates its own layout, sets a minimum height and background when
 * built, and is filled in by showBonusCard. The authorized flag picks the title text, icon, title
 * weight and whether the description shows, and total is passed as the title's format argument.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingDelegate
import app.viewbinding.ViewBindingLazy
import databinding.ViewBonusCardBinding
import app.ui2.dpIntToPxFloat
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import app.res.DrawableRes
import res.LayoutRes
import res.StringRes

public class BonusCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This block must stay above the binding field because Kotlin runs initializers in textual
     * order, so the children exist before an eager bind looks them up.
     */
    init {
        View.inflate(context, LayoutRes.view_bonus_card, this)
    }

    // Binding
    private val bindingDelegate: ViewBindingDelegate<ViewBonusCardBinding> = if (isInEditMode) {
        EagerViewBinding(ViewBonusCardBinding.bind(this))
    } else {
        ViewBindingLazy(BonusCardViewBinder())
    }
    private val binding by bindingDelegate
    internal class BonusCardViewBinder : (ViewGroup) -> ViewBonusCardBinding {

        override fun invoke(viewGroup: ViewGroup) = ViewBonusCardBinding.bind(viewGroup)
    }

    init {
        // Height
        val minHeight = dpIntToPxFloat(64)
        // toInt drops any fractional pixel value.
        setMinHeight(minHeight.toInt())

        // Background
        setBackgroundResource(DrawableRes.bg_bonus_card)
    }

    public fun showBonusCard(
        authorized: Boolean,
        total: String,
        action: () -> Unit,
    ) {
        val titleTextRes = if (authorized) StringRes.bonus_card_title_authorized else StringRes.bonus_card_title_unauthorized
        val iconRes = if (authorized) DrawableRes.ic_bonus_authorized else DrawableRes.ic_bonus_unauthorized

        // Both branches pass a null typeface, so only the style changes; the NORMAL branch undoes
        // the bold left by an earlier authorized call.
        if (authorized) {
            binding.bonusCardTitle.setTypeface(null, Typeface.BOLD)
        } else {
            binding.bonusCardTitle.setTypeface(null, Typeface.NORMAL)
        }

        binding.bonusCardIcon.setImageResource(iconRes)
        binding.bonusCardTitle.setText(
            context.getString(
                titleTextRes,
                total,
            )
        )
        binding.bonusCardDescription.isVisible = authorized
        // The description text is set even while it is hidden, so it is already filled if a later
        // call shows it.
        binding.bonusCardDescription.setText(context.getString(StringRes.bonus_card_description))
        // The throttled listener goes on the whole card, not on a child view.
        setThrottledClickListener { action() }
    }
}
