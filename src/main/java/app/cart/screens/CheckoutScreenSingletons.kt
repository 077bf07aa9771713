/*
 * Holds composable lambdas built once and shared: the two button-content lambdas hand their
 * RowScope receiver to the matching renderer, and the third draws the checkout preview.
 */
package app.cart.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object CheckoutScreenSingletons {
    val textButtonContent: @Composable RowScope.() -> Unit = {
        TextButtonContent.renderTextButton(this)
    }

    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        OutlinedButtonContent.renderOutlinedButton(this)
    }

    val checkoutScreenLambda: @Composable () -> Unit = {
        CheckoutScreenPreview.renderPreview()
    }
}
