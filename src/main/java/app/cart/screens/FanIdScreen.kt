/*
 * Renders the checkout step where the user enters a fan code for each ticket in the cart.
 * FanIdScreen builds a scrollable page with the step indicator and a card that holds the event
 * info, a title, a description and one FanIdTicketView per ticket. Each ticket view keeps its own
 * text state and reports each edit upward as a FanCodeChanged event. Error highlighting is read
 * from the fanCodeErrors map in the checkout state.
 */
package app.cart.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import checkout.CheckoutViewModel.CheckoutEvent as CheckoutEvent2
import ru.ralvara.ui.fragments.newcart.CartComposeFragment.NavAction as CheckoutNavAction
import checkout.CheckoutViewModel.CheckoutState as CheckoutState2
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ui.compose.base.RalvaraDivider as AppDivider
import ui.compose.base.SimpleTextField as AppTextField
import ui.compose.base.TextFunctions.bodySmallText
import ui.compose.base.TextFunctions.bodyMediumText as bodyText
import ui.compose.base.TextFunctions.titleMediumText as titleText
import ui.composeviews.CartEventInfoView
import ui.composeviews.TicketHeaderView

@Composable
fun FanIdScreen(
    currentStep: Int,
    uiState: CheckoutState2,
    onAction: (CheckoutEvent2) -> Unit,
    onNavAction: ((CheckoutNavAction) -> Unit)
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalAppColors.current.backgroundColor)
            .verticalScroll(rememberScrollState())
    ) {
        // The highlighted step comes from the currentStep argument rather than from uiState, so
        // the caller decides which step is shown.
        CheckoutStepper(
            modifier = Modifier.padding(16.dp),
            selected = currentStep,
            cartScreens = uiState.cartScreens
        )
        Column(
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(color = LocalAppColors.current.cardColor)
        ) {
            CartEventInfoView(event = uiState.event)
            titleText(
                stringResource(R.string.account_web_fan_id_title),
                modifier = Modifier.padding(16.dp),
                color = LocalAppColors.current.textColor,
            )
            bodyText(
                stringResource(R.string.account_web_fan_id_description),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                color = LocalAppColors.current.textColor,
            )
            // A divider is drawn only before tickets after the first, so n tickets give n−1
            // dividers. For example, three tickets give two dividers.
            uiState.cartTicketList.forEachIndexed { index, ticket ->
                if (index > 0) {
                    AppDivider(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 0.dp,
                            top = 0.dp,
                            bottom = 0.dp
                        ).padding(top = 16.dp)
                    )
                }
                // The whole error map is passed down, and each ticket view looks up its own ticket
                // id in it.
                FanIdTicketView(index, ticket, uiState.fanCodeErrors, onAction)
            }

            // Adds space inside the card below the last ticket, because the ticket views pad only
            // their top.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun FanIdTicketView(
    index: Int,
    ticket: CartTicketDTO,
    fanErrors: Map<Int, *>,
    onAction: (CheckoutEvent2) -> Unit
) {
    // The state is keyed by ticket.id, so it is re-seeded from ticket.fanCode only when the id
    // changes. A null fanCode starts as an empty field. Later changes to fanCode for the same id
    // do not replace what was typed.
    var fanCode by remember(ticket.id) {
        mutableStateOf(TextFieldValue(text = ticket.fanCode.orEmpty()))
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp)
    ) {
        TicketHeaderView(index = index, ticket = ticket)
        // The trimmed text is both stored locally and sent to the view model, so both hold the
        // same value. The field shows an error whenever the map has any entry for this ticket id,
        // whatever that entry's value is.
        AppTextField(
            modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
            value = fanCode, onValueChange = {
                // Only the last 255 characters are kept
                val newValue = if (it.text.length > 255) {
                    // Drops characters from the front. For example, a 260-character input gives
                    // substring(5), which keeps the last 255.
                    it.text.substring(it.text.length - 255)
                } else it.text
                fanCode = it.copy(text = newValue)
                onAction.invoke(CheckoutEvent2.FanCodeChanged(ticket.id, newValue))
            },
            label = stringResource(id = R.string.account_web_fan_id_field),
            isError = fanErrors.containsKey(ticket.id),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done)
        )
        bodySmallText(
            text = stringResource(R.string.account_web_fan_id_comment),
            modifier = Modifier.padding(top = 4.dp, start = 0.dp, end = 0.dp, bottom = 0.dp),
            color = LocalAppColors.current.bodyColor
        )
    }
}
