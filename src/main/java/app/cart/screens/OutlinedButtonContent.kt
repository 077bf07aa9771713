/*
 * Renders the remove-cart string resource in medium body text, in the current scheme's primary
 * text colour, as the row content of an outlined button.
 */
package app.cart.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.compose.base.TextFunctions.bodyMediumText
import app.ui.typography.AppColors

internal object OutlinedButtonContent {
    @Composable
    fun renderOutlinedButton(receiver: RowScope) {
        bodyMediumText(
            text = stringResource(R.string.remove_cart),
            color = AppColors.colorSchemeProvider.current.textPrimary,
        )
    }
}
