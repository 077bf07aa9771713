/*
 * Function object binding the privacy agreement layout to the ViewGroup it was inflated into, for
 * ViewBindingLazy.
 */
package ru.ralvara.core.ui.views

import android.view.ViewGroup
import databinding.ViewPrivacyAgreementBinding

internal class PrivacyAgreementViewBindingFactory : (ViewGroup) -> ViewPrivacyAgreementBinding {

    override fun invoke(viewGroup: ViewGroup): ViewPrivacyAgreementBinding {
        return ViewPrivacyAgreementBinding.bind(viewGroup)
    }
}
