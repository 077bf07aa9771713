/*
 * Binds the loyalty-program-success layout to the ViewGroup it was inflated into; the view passes
 * an instance to ViewBindingLazy.
 */
package ru.ralvara.core.ui.views

import android.view.ViewGroup
import databinding.ViewLoyaltyProgramSelectionSuccesBinding

internal class LoyaltyProgramSelectionSuccessViewBindingFactory :
    (ViewGroup) -> ViewLoyaltyProgramSelectionSuccesBinding {

    override fun invoke(viewGroup: ViewGroup): ViewLoyaltyProgramSelectionSuccesBinding {
        return ViewLoyaltyProgramSelectionSuccesBinding.bind(viewGroup)
    }
}
