/*
 * Holds one shared composable lambda that renders the add-certificate button label inside a Row.
 */
package ui.composeviews

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object AddCertificateSingletons {
    val content: @Composable RowScope.() -> Unit =
        {
            with(AddCertificateButtonContent) { render() }
        }
}
