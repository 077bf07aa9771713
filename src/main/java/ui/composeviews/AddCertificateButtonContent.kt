/*
 * Renders the add-certificate button label from a string resource as large label text, written as
 * a RowScope extension so it fits into a button's content slot.
 */
package ui.composeviews

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.ralvara.ui.R
import ui.compose.base.TextFunctions.labelLargeText

public object AddCertificateButtonContent {
    @Composable
    public fun RowScope.render() {
        labelLargeText(
            text = stringResource(R.string.ch_add_certificate_button),
        )
    }
}
