/*
 * Shows a bottom sheet where the user chooses how many loyalty bonuses to apply at checkout. The
 * amount is capped at the order's available maximum. The input state starts from the bonus already
 * applied to the order. It changes through a digit-only filter or the tappable "max" label, and
 * the apply button sends it to the caller as an ApplyBonuses event. A launched effect focuses the
 * field after a short delay once the sheet is composed.
 */
package ui.composeviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import checkout.CheckoutViewModel
import ui.compose.base.RalvaraButton as AppButton
import ui.compose.base.AppTextField
import ui.compose.base.BaseBottomSheet
import ui.compose.base.TextFunctions.bodySmallText
import ui.compose.base.TextFunctions.labelLargeText
import ui.compose.base.TextFunctions.titleMediumText
import kotlinx.coroutines.delay
import app.compose.utils.noRippleClickable
import ru.ralvara.R
import app.ui.typography.AppColors.colorSchemeProvider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BottomSheetContent(
    uiState: CheckoutViewModel.CheckoutState,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onAction: (CheckoutViewModel.CheckoutEvent) -> Unit,
) {
    // Used to cap the sheet's column at half the screen height, so an 800 dp screen gives at most
    // 400 dp.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp

    // This requester is attached to the text field and is used by the LaunchedEffect at the end to
    // focus it.
    val bringIntoViewRequester = remember { FocusRequester() }

    // remember has no keys, so this runs only on first composition; later changes to the applied
    // bonus in uiState do not reset the field.
    val input = remember {
        // Falls back to an empty field when the order has no loyalty application or no applied
        // bonus.
        val value = uiState.order.loyaltyApplication?.appliedBonus?.toInt()?.toString() ?: ""
        // The cursor is placed after the last character, so "150" gets TextRange(3).
        mutableStateOf(TextFieldValue(value, TextRange(value.length)))
    }

    BaseBottomSheet(
        sheetState = sheetState,
        onDismiss = { onDismiss() },
        content = {
            Column(
                modifier = Modifier
                    .heightIn(max = screenHeightDp / 2),
            ) {
                titleMediumText(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                    text = stringResource(R.string.loyalty_bonuses_title),
                    color = colorSchemeProvider.current.primaryColor,
                )

                // The maximum is both the plural count and the format argument; a missing maximum
                // shows the zero form.
                bodySmallText(
                    modifier = Modifier.padding(16.dp),
                    text = pluralStringResource(
                        R.plurals.available_max_points,
                        uiState.order.loyaltyPossibleBonus?.max ?: 0,
                        uiState.order.loyaltyPossibleBonus?.max ?: 0,
                    ),
                    color = colorSchemeProvider.current.secondaryColor,
                )

                AppTextField(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .focusRequester(bringIntoViewRequester),
                    value = input.value,
                    // Only digits are accepted; amounts above the available maximum are replaced by it
                    onValueChange = { value ->
                        if (value.text.all { it.isDigit() }) {
                            // digits that do not fit into an Int count as above the maximum
                            val numericValue = value.text.toIntOrNull()
                                ?: if (value.text.isEmpty()) 0 else Int.MAX_VALUE
                            // The maximum is read again on every edit; with no possible bonus it
                            // is 0, so any nonzero entry becomes "0".
                            val maxValue = uiState.order.loyaltyPossibleBonus?.max ?: 0

                            // With a maximum of 500, typing "750" replaces the text with "500" and
                            // the cursor at 3. Edits containing non-digits, such as pasting "1a",
                            // never reach this point, so the field keeps its previous text.
                            input.value = if (numericValue > maxValue ?: 0) {
                                TextFieldValue(maxValue.toString(), TextRange(maxValue.toString().length))
                            } else {
                                value
                            }
                        }
                    },
                    trailingIcon = {
                        labelLargeText(
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .noRippleClickable {
                                    // Tapping the label fills the field with the full maximum and
                                    // moves the cursor to the end, using the same 0 fallback.
                                    val maxValue = (uiState.order.loyaltyPossibleBonus?.max ?: 0).toString()
                                    input.value = TextFieldValue(maxValue, TextRange(maxValue.length))
                                },
                            text = stringResource(R.string.text_max_bonus),
                            color = colorSchemeProvider.current.labelColor,
                        )
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                )

                AppButton(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    onClick = {
                        if (input.value.text.all { it.isDigit() }) {
                            // all() is true for empty text, where toInt would throw; the enabled
                            // flag below keeps the button from being pressed then. Overlong digit
                            // strings cannot reach here, because the filter replaces them with the
                            // maximum.
                            onAction(CheckoutViewModel.CheckoutEvent.ApplyBonuses(input.value.text.toInt()))
                        }
                    },
                    enabled = input.value.text.isNotEmpty(),
                ) {
                    labelLargeText(
                        text = stringResource(R.string.apply_bonus),
                    )
                }
            }
        },
    )

    // Focuses the bonus input shortly after the sheet is shown
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so this 300 ms wait and the focus request run once each
        // time the sheet enters composition.
        delay(300)
        bringIntoViewRequester.requestFocus()
    }
}
