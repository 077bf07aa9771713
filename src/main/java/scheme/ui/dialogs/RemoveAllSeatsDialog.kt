/*
 * Shows a confirmation dialog before every seat in a sector is removed. The title uses a plural
 * form based on the seat count, and the message names the sector.
 */
package scheme.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.resources.ButtonTextRes
import app.resources.DialogTextRes
import app.rating.AlertDialog

@Composable
fun RemoveAllSeatsDialog(
    sectorName: String,
    seatCount: Int,
    onClose: () -> Unit = {},
    onRemove: () -> Unit,
) {
    // seatCount is passed both as the plural quantity and as the format argument. The title
    // therefore picks the right plural form and also prints the number.
    val title = pluralStringResource(DialogTextRes.title, seatCount, seatCount)
    val message = stringResource(ButtonTextRes.removeAllMessage, sectorName)
    val cancelText = stringResource(ButtonTextRes.cancel)
    val confirmText = stringResource(ButtonTextRes.remove)

    // The cancel button and dismissing the dialog both call onClose. Only the right button calls
    // onRemove.
    AlertDialog(
        title = title,
        description = message,
        leftButtonText = cancelText,
        rightButtonText = confirmText,
        onLeftButtonClick = onClose,
        onRightButtonClick = onRemove,
        onDismiss = onClose,
    )
}
