/*
 * Renders two centered labels stacked in a column as the content of a purchase button: a fixed
 * label above a purchase label that embeds the formatted amount. Both use the theme's
 * text-on-accent color.
 */
package ui.composeviews

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.mapper.PriceFormatter
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import ui.compose.base.TextFunctions.labelLargeText
@Composable
internal fun AmountButtonContent(amount: Double?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        labelLargeText(
            stringResource(R.string.vabtl_btn_dismiss),
            color = LocalAppColors.current.textOnAccent
        )
        // The amount goes through PriceFormatter and is passed as the format argument of the
        // purchase string, so what a null amount shows depends on that formatter.
        labelLargeText(
            stringResource(
                R.string.vabtl_btn_purchase,
                PriceFormatter.formatPrice(amount)
            ),
            color = LocalAppColors.current.textOnAccent
        )
    }
}
