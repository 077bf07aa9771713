package app.rating

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors
import ui.compose.base.BaseBottomSheet
import ui.compose.base.RalvaraButton
import ui.compose.base.TextFunctions.bodyMediumText
import ui.compose.base.TextFunctions.titleMediumText

// A sheet with a title, a message and one button; closing the sheet is left to the caller.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RalvaraProgressDialog(
    nestedScrollConnection: NestedScrollConnection,
    titleRes: Int,
    messageRes: Int,
    buttonRes: Int,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) = BaseBottomSheet(sheetState, onDismiss) {
    Column(Modifier.nestedScroll(nestedScrollConnection).fillMaxWidth().padding(16.dp)) {
        titleMediumText(stringResource(titleRes), color = AppColors.colorSchemeProvider.current.textColor)
        bodyMediumText(
            stringResource(messageRes),
            Modifier.padding(top = 8.dp),
            color = AppColors.colorSchemeProvider.current.secondaryText,
        )
        RalvaraButton(onConfirm, Modifier.padding(top = 16.dp).fillMaxWidth()) {
            Text(stringResource(buttonRes))
        }
    }
}
