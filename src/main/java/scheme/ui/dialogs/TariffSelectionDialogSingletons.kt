/*
 * Holds reusable composable lambdas for the tariff selection dialog: the bold label for the
 * select-tariff button and a preview of TariffSelectionDialog. Keeping them as object vals means
 * each lambda is created once and the same instance is passed on every use.
 */
package scheme.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.resources.ButtonTextRes
import app.sales.TariffGroup
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import app.ui.typography.invoke

object TariffSelectionDialogSingletons {
    /**
     * The RowScope receiver lets this lambda serve as the content slot of a Row-based container
     * such as a button.
     */
    internal val selectTariffButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(ButtonTextRes.selectTariff),
                color = AppColors.colorSchemeProvider.current.primaryText(),
                style = AppTextStyles.bodyLarge.copy(fontWeight = FontWeight.Bold),
            )
        }

    /**
     * The preview uses a fixed seat title and TariffGroup.createSample(), and both callbacks do
     * nothing.
     */
    internal val previewContent: @Composable () -> Unit =
        {
            TariffSelectionDialog(
                title = "1 ряд, 12 место",
                tariffGroup = TariffGroup.createSample(),
                onSelect = {},
                onDismiss = {},
            )
        }

    /**
     * Gives public access to the internal lambda and returns the same stored instance on every
     * call.
     */
    public fun getSelectTariffButtonContent(): @Composable RowScope.() -> Unit = selectTariffButtonContent
}
