/*
 * Renders the continue-shopping string resource as large label text, in the current scheme's
 * primary colour, as the row content of a text button.
 */
package app.cart.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.compose.base.TextFunctions.labelLargeText
import app.ui.typography.AppColors

internal object TextButtonContent {
    @Composable
    fun renderTextButton(receiver: RowScope) {
        labelLargeText(
            text = stringResource(R.string.continue_shopping),
            color = AppColors.colorSchemeProvider.current.primary,
        )
    }
}
