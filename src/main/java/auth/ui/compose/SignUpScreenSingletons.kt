/*
 * Keeps the two composable lambdas as object-level values, so every caller reuses the same
 * instances.
 */
package auth.ui.compose

import K.WeightModifiers
import androidx.compose.runtime.Composable

internal object SignUpScreenSingletons {
    val buttonContent: @Composable WeightModifiers.() -> Unit = { SignUpButtonContent.drawButton(this) }
    val screenContent: @Composable () -> Unit = { SignUpScreenContent.renderScreen() }
}
