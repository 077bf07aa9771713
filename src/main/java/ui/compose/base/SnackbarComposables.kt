/*
 * Renders a snackbar from SnackbarData, using the padding and colors carried by
 * RalvaraSnackBarVisuals when they are present and the app color scheme otherwise.
 */
package ui.compose.base

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.utils.RalvaraSnackBarVisuals
import app.ui.typography.AppColors
import app.ui.typography.invoke

object SnackbarComposables {

    val snackbarContent: @Composable (
        snackBarData: SnackbarData
    ) -> Unit = SnackbarContentLambda::drawSnackbar

    object SnackbarContentLambda {
        @Composable
        fun drawSnackbar(snackBarData: SnackbarData) {
            val visuals =
                snackBarData.visuals
            // The is check smart-casts visuals, so bottomPadding and both colors can be read
            // without a cast; only this branch adds bottom padding.
            if (visuals is RalvaraSnackBarVisuals
            ) {
                Snackbar(
                    snackBarData,
                    modifier = Modifier.padding(bottom = visuals.bottomPadding),
                    contentColor = visuals.contentColor,
                    containerColor = visuals.containerColor
                )
            } else {
                // Default snackbar fallback
                val colors = AppColors.colorSchemeProvider.current
                // No modifier is passed here, so this snackbar gets no extra padding, and both
                // colors come from the current scheme's snackbar functions.
                Snackbar(
                    snackBarData,
                    containerColor = colors.snackbarContainerColor(),
                    contentColor = colors.snackbarContentColor()
                )
            }
        }
    }
}
