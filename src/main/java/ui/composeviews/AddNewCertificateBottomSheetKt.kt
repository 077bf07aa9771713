/*
 * Shows a bottom sheet where the user types a certificate number and submits it through onAction.
 * The text is held in a local TextFieldValue that is seeded once from uiState.certificateNumber,
 * so later changes to uiState do not overwrite what the user typed. Each edit sends
 * SetNumberError(false), and the button sends AddCertificate with the current text.
 * uiState.numberError drives the field's error state and label, and uiState.loading disables the
 * button.
 */
package ui.composeviews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.R
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import checkout.CertificatesViewModel2
import kotlinx.coroutines.delay
import ui.compose.base.AppTextField
import ui.compose.base.BaseBottomSheet
import ui.compose.base.RalvaraButton as PrimaryButton
import ui.compose.base.TextFunctions

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun AddNewCertificateBottomSheet(uiState: CertificatesViewModel2.State, sheetState: SheetState, onDismiss: () -> Unit, onAction: (CertificatesViewModel2.CertificatesWish) -> Unit) {
    // Screen height in dp caps the sheet content at half the screen; for example, an 800dp screen
    // gives a 400dp maximum height.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val focusRequester = remember { FocusRequester() }
    // remember has no keys, so this runs only on first composition. TextRange(length) puts the
    // cursor at the end of the seeded text; "AB12" puts it at 4.
    var value by remember {
        mutableStateOf(TextFieldValue(uiState.certificateNumber, TextRange(uiState.certificateNumber.length)))
    }
    BaseBottomSheet(sheetState, { onDismiss() }) bottomSheet@{
        Column(
            modifier = Modifier.heightIn(max = screenHeight / 2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) container@{
            TextFunctions.titleMediumText(
                color = LocalAppColors.current.default,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                text = stringResource(R.string.certificates_activated)
            )
            AppTextField(
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 12.dp).fillMaxWidth().focusRequester(focusRequester),
                value = value,
                onValueChange = onValueChange@{ newValue ->
                    value = newValue
                    // Sent on every keystroke, so an invalid-number error shown from an earlier
                    // attempt goes away as soon as the user edits the field.
                    onAction(CertificatesViewModel2.CertificatesWish.SetNumberError(false))
                },
                isError = uiState.numberError,
                trailingIcon = onClear@{
                    // The clear icon appears only while there is text. Tapping it replaces the
                    // value with an empty TextFieldValue, which also disables the add button.
                    if (value.text.length > 0) {
                        Icon(
                            painter = painterResource(R.drawable.ic_clear),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 16.dp).clickable { value = TextFieldValue() },
                            tint = LocalAppColors.current.secondary
                        )
                    }
                },
                labelText = if (uiState.numberError) stringResource(R.string.certificates_invalid_number) else null,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done)
            )
            // The button is enabled only when the field is non-empty and uiState.loading is false.
            PrimaryButton(
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                onClick = action@{
                    // The raw field text is sent as it is, with no trimming or validation here;
                    // validity is reported back through uiState.numberError.
                    onAction(CertificatesViewModel2.CertificatesWish.AddCertificate(value.text))
                },
                enabled = value.text.length > 0 && !uiState.loading
            ) {
                TextFunctions.labelLargeText(stringResource(R.string.add_certificates_add))
            }
        }
    }
    // Focus the number field shortly after the sheet appears.
    LaunchedEffect(Unit) {
        delay(300L)
        // The FocusRequester must already be attached through the field's focusRequester modifier,
        // which has happened by the time this effect runs after composition.
        focusRequester.requestFocus()
    }
}
