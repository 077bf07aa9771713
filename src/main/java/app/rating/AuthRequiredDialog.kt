/*
 * Fills AlertDialog with four AppStrings resources. The right button runs onAuth, while the left
 * button and outside dismissal both run onDismiss.
 */
package app.rating

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.AppStrings

@Composable
fun AuthRequiredDialog(
    onDismiss: () -> Unit = {},
    onAuth: () -> Unit,
) {
    // With the default no-op onDismiss, the left button, back press and outside tap change
    // nothing.
    AlertDialog(
        title = stringResource(AppStrings.authTitle),
        description = stringResource(AppStrings.authDescription),
        leftButtonText = stringResource(AppStrings.authLeftButton),
        rightButtonText = stringResource(AppStrings.authRightButton),
        onLeftButtonClick = onDismiss,
        onRightButtonClick = onAuth,
        onDismiss = onDismiss
    )
}
