package app.cart.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.mapper.PriceFormatter
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CheckoutViewModel.CheckoutState
import ru.ralvara.R
import ru.ralvara.ui.fragments.newcart.CartComposeFragment.NavAction
import ui.compose.base.CloseIconButton
import ui.compose.base.RalvaraButton
import ui.compose.base.RalvaraTextButton
import ui.compose.base.SimpleTextField
import ui.compose.base.TextFunctions.bodyMediumText
import ui.compose.base.TextFunctions.titleMediumText
import ui.compose.base.checkbox
import ui.composeviews.BottomSheetContent
import ui.composeviews.CartEventInfoView
import ui.composeviews.TicketHeaderView

/**
 * The last checkout step: the tickets (each removable), payment method, promo code, certificates,
 * bonuses (their sheet), the event's extra agreements, the total and the pay button. Every choice goes to the view model
 * as a CheckoutEvent; picking certificates opens their screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun checkoutScreen(
    currentStep: Int,
    state: CheckoutState,
    onCheckoutEvent: (CheckoutEvent) -> Unit,
    onNavigate: (NavAction) -> Unit,
) {
    val colors = LocalAppColors.current
    val card = Modifier.padding(16.dp).fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(colors.cardColor)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .verticalScroll(rememberScrollState(), enabled = state.isScrollEnabled)
    ) {
        CheckoutStepper(modifier = Modifier.padding(16.dp), selected = currentStep, cartScreens = state.cartScreens)
        Column(card) {
            CartEventInfoView(event = state.event)
            bodyMediumText(state.timerText, Modifier.padding(horizontal = 16.dp), colors.textColor)
            state.cartTicketList.forEachIndexed { index, ticket ->
                Row(Modifier.padding(start = 16.dp, top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) { TicketHeaderView(index = index, ticket = ticket) }
                    CloseIconButton(onClick = { onCheckoutEvent(CheckoutEvent.RemoveTicket(ticket)) }, enabled = !state.creatingOrder)
                }
            }
            Spacer(Modifier.height(16.dp))
        }
        if (state.event.paymentMethods.isNotEmpty()) {
            Column(card) {
                titleMediumText(stringResource(R.string.payment), Modifier.padding(16.dp), colors.textColor)
                state.event.paymentMethods.forEach { method ->
                    Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(
                            selected = state.order.paymentMethodId == method.id,
                            onClick = { onCheckoutEvent(CheckoutEvent.PaymentMethodSelected(method)) },
                        )
                        bodyMediumText(method.name, color = colors.textColor)
                    }
                }
            }
        }
        Column(card) {
            // The typed code is kept here until it is applied; an applied code starts the field.
            var promoCode by remember { mutableStateOf(TextFieldValue(state.order.promotionApplication?.code.orEmpty())) }
            SimpleTextField(
                value = promoCode,
                onValueChange = { promoCode = it },
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp).fillMaxWidth(),
                label = stringResource(R.string.ch_title_promocode),
                // The server refused the code: the view model opens the input again.
                isError = state.isPromoCodeInputVisible,
                errorText = stringResource(R.string.ch_promocode_error),
            )
            // A blank code clears the applied one.
            RalvaraTextButton(onClick = { onCheckoutEvent(CheckoutEvent.ApplyPromoCode(promoCode.text.trim().ifEmpty { null })) }) {
                Text(stringResource(R.string.ch_button_apply_promocode))
            }
            state.order.certificates.forEach { certificate ->
                Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    bodyMediumText(certificate.name, Modifier.weight(1f), colors.textColor)
                    CloseIconButton(onClick = { onCheckoutEvent(CheckoutEvent.CertificateRemoved(certificate)) })
                }
            }
            RalvaraTextButton(onClick = { onNavigate(NavAction.CertificatesSelected(state.order.certificates)) }) {
                Text(stringResource(R.string.ch_add_certificate_button))
            }
            // Bonuses, where the event takes them and the server has some for this buyer: the sheet takes the amount.
            if (state.canUseBonuses && (state.order.loyaltyPossibleBonus?.max ?: 0) > 0) {
                RalvaraTextButton(onClick = { onCheckoutEvent(CheckoutEvent.BonusesInputVisibilityChanged(true)) }) {
                    Text(stringResource(R.string.checkout_bonuses_button))
                }
            }
        }
        // A required agreement left unchecked at Pay is listed in agreementErrors and drawn red.
        state.event.additionalAgreements.forEach { agreement ->
            checkbox(
                modifier = Modifier.padding(start = 8.dp, end = 16.dp).fillMaxWidth(),
                colors = if (agreement.type in state.agreementErrors) {
                    CheckboxDefaults.colors().copy(uncheckedBorderColor = colors.error)
                } else {
                    CheckboxDefaults.colors()
                },
                checked = agreement.type in state.checkedAgreements,
                onCheckedChange = { onCheckoutEvent(CheckoutEvent.CheckboxToggled(agreement.type, it)) },
                text = agreement.text,
            )
        }
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            bodyMediumText(stringResource(R.string.order_successful_empty_state_txt_total_price), Modifier.weight(1f), colors.textColor)
            titleMediumText(PriceFormatter.format(state.order.pricing?.total), color = colors.textColor)
        }
        RalvaraButton(
            onClick = { onCheckoutEvent(CheckoutEvent.Pay) },
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp).fillMaxWidth(),
            loading = state.creatingOrder || state.paymentInProgress,
        ) {
            Text(stringResource(R.string.pay))
        }
    }
    if (state.isBonusesInputVisible) {
        BottomSheetContent(
            uiState = state,
            sheetState = rememberModalBottomSheetState(),
            onDismiss = { onCheckoutEvent(CheckoutEvent.BonusesInputVisibilityChanged(false)) },
            onAction = onCheckoutEvent,
        )
    }
}
