/*
 * Builds a bottom sheet that lists refund points, shows a text with two links, and offers a close
 * button plus an optional add-or-remove toggle. EasyRefundSheet maps the checkout state and event
 * callback onto showSheetLayout. showSheetLayout wraps the content in BaseBottomSheet and sends
 * the close and toggle buttons through hideSheet. hideSheet animates the sheet closed in a
 * coroutine and only afterwards runs the caller's callback; a remembered flag makes it ignore taps
 * while a hide is still running. Link taps skip hiding and go straight to onUrlClicked.
 */
package ui.composeviews

import app.analytics4.CheckoutEvents
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import checkout.CheckoutViewModel.CheckoutEvent as CheckoutEvent2
import checkout.CheckoutViewModel.CheckoutState as CheckoutState2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.compose.base.RalvaraButton as AppButton
import androidx.compose.material3.OutlinedButton as AppOutlinedButton
import ui.compose.base.BaseBottomSheet
import ui.compose.base.TextFunctions.annotatedBodyMediumText as annotatedText
import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.labelLargeText
import ui.compose.base.multiLinkText
import ui.compose.base.TextFunctions.titleMediumText
import app.compose.utils.RalvaraButtonDefaults as AppButtonDefaults
import ru.ralvara.R

/**
 * Only the city link is taken from the state, so amount stays null and the toggle buttons never
 * appear from this entry point. The close button ends up sending EnabledChanged(false) through
 * onAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EasyRefundSheet(
    uiState: CheckoutState2,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onAction: (CheckoutEvent2) -> Unit
) {
    showSheetLayout(
        url = uiState.city?.link,
        sheetState = sheetState,
        onDismiss = onDismiss,
        onNotify = { onAction(CheckoutEvent2.EnabledChanged(false)) },
        onUrlClicked = { url ->
            val params = if (url == "https://www.alfastrah.ru/docs/terms_188.pdf") {
                CheckoutEvents.clickInsuranceRules()
            } else {
                CheckoutEvents.clickAboutInsurance()
            }
            onAction(CheckoutEvent2.TrackAnalytics(params))
        }
    )
}

/**
 * The title stays fixed at the top and the buttons stay at the bottom, while only the middle
 * column scrolls.
 */
@Composable
private fun showSheetContentRecomposed(
    url: String?,
    amount: Double?,
    isRestartAvailable: Boolean,
    showHeader: Boolean,
    onNotify: () -> Unit,
    onToggle: (Boolean) -> Unit,
    onUrlClicked: (String) -> Unit
) {
    val appColors = LocalAppColors.current

    Column {
        titleMediumText(
            stringResource(R.string.vabtl_title),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            color = appColors.textPrimary
        )
        // weight with fill = false lets this column shrink to its content but give up space when
        // the text is long, so the buttons below stay on screen.
        Column(modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
            if (showHeader) {
                bodyLargeText(
                    stringResource(R.string.vabtl_error),
                    modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
                    color = appColors.textPrimary
                )
            }
            showRefundItem(R.drawable.ic_refund_1, R.string.vabtl_item_1)
            showRefundItem(R.drawable.ic_refund_2, R.string.vabtl_item_2)
            showRefundItem(R.drawable.ic_refund_3, R.string.vabtl_item_3)

            bodyLargeText(
                stringResource(R.string.vtbl_warning),
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
                color = appColors.textPrimary
            )

            // This string must match the one compared in EasyRefundSheet character for character,
            // otherwise taps on it are tracked as the other analytics event.
            val termsLink = "https://www.alfastrah.ru/docs/terms_188.pdf"

            val alfaRulesLabel = stringResource(R.string.alfa_rules_label)
            val alfaRulesTerms = stringResource(R.string.alfa_rules_terms)
            val alfaRulesSubscribe = stringResource(R.string.alfa_rules_subscribe)

            // Without a city link the default city host is used.
            val type100Url = "${url ?: "msk.tickets.example"}/pages/100-procent-vozvrat"

            // Each pair ties a label to a URL, and a tap reports that URL through onUrlClicked.
            // The first pair links the terms document and the second links the city page built
            // above.
            val annotatedString = multiLinkText(
                fullText = alfaRulesLabel,
                annotatedTextList = listOf(alfaRulesTerms to termsLink, alfaRulesSubscribe to type100Url),
                color = appColors.textLink,
                function = onUrlClicked
            )

            annotatedText(
                annotatedString,
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
                color = appColors.textSecondary
            )
        }

        // onNotify here is the wrapper from showSheetLayout, so the sheet is hidden before the
        // caller's close callback runs.
        AppButton(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = onNotify,
            colors = AppButtonDefaults.buttonColors().copy(
                containerColor = appColors.backgroundSecondary,
                contentColor = appColors.textPrimary
            )
        ) {
            labelLargeText(stringResource(R.string.vabtl_btn_close))
        }

        // The toggle appears only for a positive amount, and null, zero or a negative amount hide
        // it. isRestartAvailable chooses between an outlined button that sends onToggle(false) and
        // a filled button that shows the price and sends onToggle(true).
        if (amount != null && amount > 0) {
            if (isRestartAvailable) {
                AppOutlinedButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
                    onClick = { onToggle(false) }
                ) {
                    labelLargeText(stringResource(R.string.vabtl_btn_remove))
                }
            } else {
                AppButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
                    onClick = { onToggle(true) }
                ) {
                    AmountButtonContent(amount)
                }
            }
        }
    }
}

/**
 * Draws one icon-and-text row. The icon has no content description, and the text takes all
 * remaining width.
 */
@Composable
private fun showRefundItem(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
    val appColors = LocalAppColors.current
    Row(modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp)) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp).align(Alignment.CenterVertically),
            tint = appColors.textPrimary
        )
        bodyLargeText(
            stringResource(textRes),
            modifier = Modifier.weight(1f).padding(end = 16.dp),
            color = appColors.textPrimary
        )
    }
}

/**
 * onNotify defaults to onDismiss, so when no close callback is given, the close button dismisses
 * once the hide animation ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSheetLayout(
    url: String?,
    sheetState: SheetState,
    amount: Double? = null,
    isRestartAvailable: Boolean = false,
    showHeader: Boolean = false,
    onDismiss: () -> Unit,
    onNotify: () -> Unit = onDismiss,
    onUrlClicked: (String) -> Unit = {},
    onToggle: (Boolean) -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    // Marks that a hide is in progress, despite the parameter name it is given in hideSheet.
    // Keying it on sheetState gives a new sheet state a fresh flag.
    val isHideStarted = remember(sheetState) { mutableStateOf(false) }
    // A hide coroutine that started before a recomposition reads these holders when it finishes,
    // so it calls the newest callbacks rather than the ones captured at launch.
    val latestNotify = rememberUpdatedState(onNotify)
    val latestToggle = rememberUpdatedState(onToggle)

    BaseBottomSheet(
        sheetState = sheetState,
        onDismiss = { onDismiss() }
    ) {
        showSheetContentRecomposed(
            url = url,
            amount = amount,
            isRestartAvailable = isRestartAvailable,
            showHeader = showHeader,
            onNotify = { hideSheet(scope, isHideStarted, sheetState) { latestNotify.value() } },
            onToggle = { value -> hideSheet(scope, isHideStarted, sheetState) { latestToggle.value(value) } },
            onUrlClicked = onUrlClicked
        )
    }
}

// Hides the sheet unless a hide is already running and calls onDismiss once it is no longer visible.
@OptIn(ExperimentalMaterial3Api::class)
private fun hideSheet(
    scope: CoroutineScope,
    isVisible: MutableState<Boolean>,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    // A second tap while the first hide is still animating returns here, so each hide runs its
    // callback at most once.
    if (isVisible.value) {
        return
    }

    isVisible.value = true
    scope.launch {
        try {
            sheetState.hide()
            // If the hide is cancelled, hide() throws and the callback is skipped. The check also
            // skips the callback when the sheet is still visible after hide() returns.
            if (!sheetState.isVisible) {
                onDismiss()
            }
        } finally {
            // Resetting the flag in finally means a cancelled or failed hide cannot leave the
            // buttons permanently ignored.
            isVisible.value = false
        }
    }
}
