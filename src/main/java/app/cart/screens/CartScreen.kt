package app.cart.screens

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.nav.args.CheckoutStep
import checkout.CheckoutViewModel
import checkout.CheckoutViewModel.CheckoutEffect
import ru.ralvara.R
import ru.ralvara.ui.fragments.newcart.CartComposeFragment.NavAction
import ui.base.sendState

/** The checkout: the screen of the current step, and the view model's effects handed on as nav actions. */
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
