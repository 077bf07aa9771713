/*
 * Shows a checkout bottom sheet where the user types a middle name and submits it to the checkout
 * view model. The typed text lives in local Compose state, seeded once from the order or the user
 * profile, and is sent only when the button is pressed, as a MiddleNameChanged event. The error
 * flag comes from uiState and drives both the field's error display and the button's enabled
 * state. After a short delay, focus moves to the field.
 */
package ui.composeviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors
import checkout.CheckoutViewModel.CheckoutEvent2
import checkout.CheckoutViewModel.CheckoutState2
import kotlinx.coroutines.delay
import ui.compose.base.AppButton
import ui.compose.base.AppTextField
import ui.compose.base.BaseBottomSheet
import ui.compose.base.TextFunctions.bodySmallText
import ui.compose.base.TextFunctions.titleMediumText
import app.ui.typography.invoke
/**
 * The caller owns the sheet state and dismissal, and every user action leaves through onAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MiddleNameBottomSheet(
    uiState: CheckoutState2,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onAction: (CheckoutEvent2) -> Unit
) {
    // Used below to cap the column at half the screen height. For example, a 800dp screen limits
    // the content to 400dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    val focusRequester = remember { FocusRequester() }

    // Prefer the value already entered for the order, then the profile's middle name
    var middleNameInput by remember {
        // Because remember has no keys, this runs only on first composition, so later uiState
        // changes don't reset what the user typed. The Elvis fallback applies only when the order
        // field is absent or its value is null; an order field holding "" gives an empty input
        // even if the profile has a name.
        val stored = uiState.order.customer.additionalFields.find { it.name == "middle_name" }?.value
            ?: uiState.user?.middleName.orEmpty()
        mutableStateOf(
            TextFieldValue(
                text = stored,
                selection = TextRange(stored.length),
            )
        )
    }


    BaseBottomSheet(
        modalState = sheetState,
        onDismissRequest = onDismiss
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.heightIn(max = screenHeight / 2)
        ) {

            titleMediumText(
                text = stringResource(R.string.title_add_middle_name),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                color = AppColors.colorSchemeProvider.current.textPrimary(),
            )

            bodySmallText(
                text = stringResource(R.string.text_add_middle_name),
                modifier = Modifier.padding(16.dp),
                color = AppColors.colorSchemeProvider.current.textSecondary(),
            )



            AppTextField(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                value = middleNameInput,
                onValueChange = { newValue ->
                    middleNameInput = newValue
                    onAction(CheckoutEvent2.LoadingChanged(false))
                },
                label = stringResource(R.string.label_middle_name),
                isError = uiState.middleNameError,
                supportingText = if (uiState.middleNameError)
                    stringResource(R.string.text_middle_name_error)
                else
                    null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Done,
                )
            )

            AppButton(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                onClick = {
                    onAction(CheckoutEvent2.MiddleNameChanged(middleNameInput.text))
                },
                enabled = middleNameInput.text.isNotEmpty() && !uiState.middleNameError,
                content = ui.composeviews.MiddleNameBottomSheetComposables.content
            )
        }
    }

    // Focus the field once the sheet has had time to appear
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once while this composable stays composed; the 300 ms wait
        // gives the field time to attach its focusRequester.
        delay(300L)
        focusRequester.requestFocus()
    }
}
