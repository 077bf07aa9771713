package app.cart.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.nav.args.CheckoutStep
import checkout.CheckoutViewModel
import checkout.CheckoutViewModel.CheckoutEffect
import ru.ralvara.R
import ru.ralvara.ui.fragments.newcart.CartComposeFragment.NavAction
import ui.compose.base.RalvaraButton
import ui.base.sendState

/** The checkout: the screen of the current step with its next-step button, and the view model's effects handed on as nav actions. */
@Composable
fun CartScreen(viewModel: CheckoutViewModel, onNavAction: (NavAction) -> Unit) {
    val state by viewModel.stateFlow.collectAsState()
    val context = LocalContext.current
    val onAction: (CheckoutViewModel.CheckoutEvent) -> Unit = { viewModel.sendState(it) }
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is CheckoutEffect.OpenPdnSelection ->
                    onNavAction(NavAction.OpenPdnSelection(effect.ticket, effect.pdnSelections, effect.selectedIndex))
                is CheckoutEffect.OpenUrl -> onNavAction(NavAction.OpenUrl(effect.url))
                is CheckoutEffect.OpenTransaction -> onNavAction(NavAction.OpenPayment(effect.transaction, effect.orderId))
                CheckoutEffect.ShowUnknownOrderResult -> onNavAction(NavAction.ShowUnknownOrderResult)
                CheckoutEffect.Dismiss -> onNavAction(NavAction.ShowInvalidPlacementsDialog)
                CheckoutEffect.Close -> onNavAction(NavAction.GoBack)
                is CheckoutEffect.ShowTicketIndex ->
                    Toast.makeText(context, effect.message ?: R.string.error, Toast.LENGTH_SHORT).show()
                CheckoutEffect.OpenPayment, CheckoutEffect.OpenAgreement -> Unit
            }
        }
    }
    val step = state.currentScreen
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.weight(1f)) {
            when (state.cartScreens.getOrNull(step)) {
                CheckoutStep.ADDITIONAL_SERVICES -> AdditionalServicesScreen(step, state, onAction)
                CheckoutStep.USER_INFO -> UserInfoScreen(step, state, onAction, onNavAction)
                CheckoutStep.PERSONAL_DOCUMENTS -> PersonalDocumentsScreen(step, state, onAction, onNavAction)
                CheckoutStep.FAN_ID -> FanIdScreen(step, state, onAction, onNavAction)
                CheckoutStep.ADDITIONAL_TICKETS_FIELDS -> TicketsAdditionalFieldsScreen(step, state, onAction)
                CheckoutStep.CHECKOUT -> checkoutScreen(step, state, onAction, onNavAction)
                null -> Unit
            }
        }
        // Each step before the last goes on by this button; the view model checks the step's fields first, and the step
        // shows their errors. The last step has its own pay button.
        if (step < state.cartScreens.lastIndex) {
            RalvaraButton(
                onClick = { onAction(CheckoutViewModel.CheckoutEvent.NextPage) },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                Text(stringResource(R.string.checkout_next_step))
            }
        }
    }
}
