/*
 * Renders the pay button's label by inserting the formatted price into the payAmount string
 * resource, drawn in the button text colour.
 */
package ui.order.status

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.ResourceIdsSecondary
import app.ui.typography.AppColors
import ui.compose.base.TextFunctions.labelLargeText
class OrderPayButtonContent(
    private val text: String,
) {
    /**
     * As a RowScope extension, it can only be called inside a row-content lambda such as the
     * button's.
     */
    @Composable
    fun RowScope.renderPayButton() {
        labelLargeText(
            text = stringResource(
                ResourceIdsSecondary.payAmount,
                text
            ),
            color = AppColors.colorSchemeProvider.current.buttonText
        )
    }
}
