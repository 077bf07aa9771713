/*
 * Bottom sheet for entering and applying a promo code during checkout. The typed text is held
 * locally. Pressing apply sends ApplyPromoCode with that text through onAction, and the outcome
 * comes back through uiState. Its isPromocodeInvalid flag drives the field's error state until the
 * user edits the text. Dismissal is handed to onDismiss, and the field requests focus after a
 * short delay once the sheet enters composition.
 */
package ui.composeviews

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CheckoutViewModel.CheckoutState
import kotlinx.coroutines.delay
import ru.ralvara.ui.R
import app.ui.typography.AppColors.colorSchemeProvider
import uikit.AppButton
import uikit.AppTextField
import ui.compose.base.BaseBottomSheet
import ui.compose.base.TextFunctions.labelLargeText
import ui.compose.base.TextFunctions.titleMediumText

@Composable
public fun PromocodeBottomSheet(
    uiState: CheckoutState,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onAction: (CheckoutEvent) -> Unit,
) {
    val configuration: Configuration =
        LocalConfiguration.current
    // Full screen height in dp. The content column is capped at half of it, so an 800 dp screen
    // allows at most 400 dp.
    val sheetHeight: Dp =
        configuration.screenHeightDp.dp
    val promoFocusRequester: FocusRequester =
        remember { FocusRequester() }
    // Not keyed, so the text survives recomposition but starts empty each time the sheet leaves
    // and re-enters composition.
    var promoTextField: TextFieldValue by
        remember { mutableStateOf(TextFieldValue(text = "")) }
    // Keyed on isPromocodeInvalid, so each change of that flag resets this state to the flag's new
    // value and a fresh invalid result shows the error. Typing clears it locally without touching
    // uiState.
    var isAppliedPromo: Boolean by
        remember(uiState.isPromocodeInvalid) { mutableStateOf(uiState.isPromocodeInvalid) }

    BaseBottomSheet(
        sheetState = sheetState,
        onDismissRequest = { onDismiss() },
        content = {
            Column(
                modifier = Modifier
                    .heightIn(max = sheetHeight / 2),
            ) {
                titleMediumText(
                    text = stringResource(R.string.ch_title_promocode),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    color = colorSchemeProvider.current.textPrimary,
                )
                // Apply is enabled only when the field is non-empty and no request is loading, so
                // a second submit cannot start while one is in flight.
                val hasPromo: Boolean =
                    promoTextField.text.length > 0 && !uiState.isLoading
                AppTextField(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .focusRequester(promoFocusRequester),
                    value = promoTextField,
                    onValueChange = { newText: TextFieldValue ->
                        promoTextField = newText
                        isAppliedPromo = false
                    },
                    isError = isAppliedPromo,
                    trailingIcon = {
                        // Clear button, shown only while the field has text
                        if (promoTextField.text.length > 0) {
                            Icon(
                                painter = painterResource(R.drawable.ic_clear),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .clickable { promoTextField = TextFieldValue() },
                                tint = colorSchemeProvider.current.textSecondary,
                            )
                        }
                    },
                    errorText = if (isAppliedPromo) stringResource(R.string.ch_promocode_error) else null,
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                )
                AppButton(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    onClick = { onAction(CheckoutEvent.ApplyPromoCode(promoTextField.text)) },
                    enabled = hasPromo,
                    content = {
                        labelLargeText(
                            text = stringResource(R.string.ch_button_apply_promocode),
                        )
                    },
                )
            }
        },
    )
    // Focus the promo code field shortly after the sheet is shown
    LaunchedEffect(key1 = Unit) {
        // The Unit key means this runs once each time the sheet enters composition, not on
        // recomposition. If the sheet leaves composition within the 300 ms, the coroutine is
        // cancelled and no focus is requested.
        delay(300L)
        promoFocusRequester.requestFocus()
    }
}
