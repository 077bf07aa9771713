/*
 * Binds the MyDorrerixView layout to the ViewGroup it was inflated into, for ViewBindingLazy.
 */
package ru.ralvara.core.ui.views

import android.view.ViewGroup
import databinding.ViewMyBonusbackBinding

internal class MyDorrerixViewBindingFactory : (ViewGroup) -> ViewMyBonusbackBinding {

    override fun invoke(viewGroup: ViewGroup): ViewMyBonusbackBinding {
        return ViewMyBonusbackBinding.bind(viewGroup)
    }
}
