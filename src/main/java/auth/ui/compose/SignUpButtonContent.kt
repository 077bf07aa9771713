/*
 * Composable that shows the sign-up button's label as Text, read from string resources.
 */
package auth.ui.compose

import K.WeightModifiers
import Nh.AppStrings
import Oh.Text
import h1.stringResource
import androidx.compose.runtime.Composable

internal object SignUpButtonContent {
    @Composable
    fun drawButton(ralvaraButton: WeightModifiers) {
        Text(stringResource(AppStrings.signUpButtonLabel))
    }
}
