/*
 * Function object that binds the full-screen error layout to the ViewGroup it was already inflated
 * into, for ViewBindingLazy.
 */
package ru.ralvara.core.ui.views

import android.view.ViewGroup
import databinding.ViewFullscreenErrorBinding

internal class FullScreenErrorViewBindingFactory : (ViewGroup) -> ViewFullscreenErrorBinding {

    override fun invoke(viewGroup: ViewGroup): ViewFullscreenErrorBinding {
        return ViewFullscreenErrorBinding.bind(viewGroup)
    }
}
