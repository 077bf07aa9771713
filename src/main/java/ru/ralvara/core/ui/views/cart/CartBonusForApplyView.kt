/*
 * Displays the cart's bonus points either as available to apply or as already applied, with
 * actions to apply, edit or decline them. updateBonuses picks the visible state, fills both count
 * views and their plural labels, and rebinds the click listeners so they carry the latest numbers.
 * setCallback supplies the receiver for those clicks, which is read only when a click happens.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import jr.Plurals
import ls.Accessibility
import ls.onClick
import app.viewbinding.ViewBindingInflater
import rr.CartBonusForApplyBinding
import ru.ralvara.core.ui.views.BonusView

class CartBonusForApplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBindingInflater.inflate(
        CartBonusForApplyBinding::class,
        LayoutInflater.from(context),
        this,
        true
    ) as CartBonusForApplyBinding

    interface BonusCallback {
        fun onApplyBonuses(selectedBonuses: Int, availableBonuses: Int)
        fun onEditBonuses(appliedBonuses: Int, selectedBonuses: Int, availableBonuses: Int)
        fun onNotApplyBonuses()
    }

    private var callback: BonusCallback? = null

    // Applied bonuses take precedence over available ones when choosing the state to show
    fun updateBonuses(appliedBonuses: Int, selectedBonuses: Int, availableBonuses: Int) {
        // With nothing applied and nothing available, the info and action blocks are hidden, and
        // the icons and content description keep their previous values. Negative counts that match
        // no branch leave visibility unchanged.
        if (appliedBonuses == 0 && availableBonuses == 0) {
            binding.bonusesInfo.isGone = true
            binding.bonusesActions.isGone = true
        } else if (appliedBonuses > 0) {
            binding.applyBonusesIcon.isGone = true
            binding.appliedBonusesIcon.isVisible = true
            binding.bonusesInfo.isVisible = true
            binding.bonusesActions.isVisible = true
            binding.root.contentDescription =
                Accessibility.countDescription(
                    context,
                    appliedBonuses.toString(),
                    resources.getQuantityString(Plurals.APPLIED_BONUSES, appliedBonuses)
                )
        } else if (availableBonuses > 0) {
            binding.applyBonusesIcon.isVisible = true
            binding.appliedBonusesIcon.isGone = true
            binding.bonusesInfo.isVisible = true
            binding.bonusesActions.isVisible = true

            binding.root.contentDescription =
                Accessibility.countDescription(
                    context,
                    availableBonuses.toString(),
                    resources.getQuantityString(Plurals.AVAILABLE_BONUSES, availableBonuses)
                )
        }
        // Both count views and labels are updated on every call, whichever branch ran, including
        // the hidden state.
        binding.applyBonusView.setCount(availableBonuses)

        binding.applyBonusesCount.text =
            resources.getQuantityString(Plurals.AVAILABLE_BONUSES, availableBonuses)

        binding.appliedBonusView.setCount(appliedBonuses)

        binding.appliedBonusesCount.text =
            resources.getQuantityString(Plurals.APPLIED_BONUSES, appliedBonuses)

        // Listeners are replaced on each call and capture this call's arguments, so clicks report
        // the numbers from the most recent updateBonuses.
        binding.applyBonuses.onClick {
            callback?.onApplyBonuses(selectedBonuses, availableBonuses)
        }
        binding.editBonusesCount.onClick {
            callback?.onEditBonuses(appliedBonuses, selectedBonuses, availableBonuses)
        }
        binding.notApplyBonuses.onClick {
            callback?.onNotApplyBonuses()
        }
    }

    fun setCallback(callback: BonusCallback) {
        this.callback = callback
    }

}
