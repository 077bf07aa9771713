/*
 * Builds a vertical radio group of money sources for the cart and tracks which one is checked.
 * bindMoneySources rebuilds all buttons from the list and checks one of them.
 * setMoneySourceGroupCheckedChangeListener forwards check changes by button id. Because
 * bindMoneySources detaches that listener and does not restore it, the listener has to be set
 * again after each bind to keep receiving changes.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jr.Drawables
import app.viewbinding.ViewBindingInflater
import os.MoneySourceButton
import qq.MoneySource
import rr.CartMoneySourcesBinding

class CartMoneySourcesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    private val binding = ViewBindingInflater.inflate(
        CartMoneySourcesBinding::class,
        LayoutInflater.from(context),
        this,
        true
    ) as CartMoneySourcesBinding

    fun bindMoneySources(moneySources: List<MoneySource>, selectedId: Int) {
        binding.moneySourcesGroup.apply {
            // Detaching the listener first keeps the removal and the initial check from being
            // reported as selections.
            setOnCheckedChangeListener(null)
            removeAllViews()

            moneySources.forEach { bonusSource ->
                addView(
                    (MoneySourceButton(context)).apply {
                        // The button's view id is the source id, which is also what check and the
                        // change listener use, so source ids need to be distinct.
                        id = bonusSource.id()
                        text = bonusSource.title()
                        // Adds a right-side icon only when the source has one, keeping whatever
                        // left drawable the button already has.
                        if (bonusSource.hasIcon()) {
                            setCompoundDrawablesWithIntrinsicBounds(
                                compoundDrawables[0],
                                null,
                                ContextCompat.getDrawable(
                                    binding.moneySourcesGroup.context,
                                    Drawables.MONEY_SOURCE_ICON
                                ),
                                null
                            )
                        }

                        // Runs after the icon step, so a hidden icon removes the right drawable
                        // even when hasIcon is true.
                        if (bonusSource.isIconHidden()) {
                            setCompoundDrawablesWithIntrinsicBounds(
                                compoundDrawables[0],
                                null,
                                null,
                                null
                            )
                        }
                    })
            }

            // A negative id means nothing is selected yet, so the first source is checked
            val selectedIdForCheck = if (selectedId < 0) {
                // An empty list has no first child, so a negative selectedId needs at least one
                // source.
                getChildAt(0).id
            } else {
                selectedId
            }
            // The group still remembers the old checked id after removeAllViews. Clearing it first
            // lets check mark the new button even when the id is unchanged.
            clearCheck()
            check(selectedIdForCheck)
        }
    }

    fun setMoneySourceGroupCheckedChangeListener(callback: (checkedId: Int) -> Unit) {
        // Replaces any earlier listener; the callback receives the checked button's id, which is
        // the money source id.
        binding.moneySourcesGroup.setOnCheckedChangeListener { _, checkedId ->
            callback(checkedId)
        }
    }
}
