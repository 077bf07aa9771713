/*
 * Function object binding the loyalty program layout to the ViewGroup it was inflated into, used
 * by ViewBindingLazy.
 */
package ru.ralvara.core.ui.views

import android.view.ViewGroup
import databinding.ViewLoyaltyProgramBinding

internal class LoyaltyProgramViewBindingFactory : (ViewGroup) -> ViewLoyaltyProgramBinding {

    override fun invoke(viewGroup: ViewGroup): ViewLoyaltyProgramBinding {
        return ViewLoyaltyProgramBinding.bind(viewGroup)
    }
}
