/*
 * Renders the additional-services checkout step as one scrolling column: a stepper, then a card
 * with the event info, a heading, per-ticket service blocks and order-wide service rows. Services
 * from uiState.event are split by type. SINGLE_FOR_TICKET ones repeat under every cart ticket, and
 * the rest are listed once. Current selections are read from uiState.order.supplementaryServices,
 * with null treated as an empty list. Each selection change becomes a CheckoutEvent passed to
 * onAction.
 */
package app.cart.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CheckoutViewModel.CheckoutState
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceDTO
import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceType
import ru.ralvara.kmp.domain.orders.OrderDTO
import ui.compose.base.RalvaraDivider as ralvaraDivider
import ui.compose.base.TextFunctions.titleMediumText
import ui.composeviews.AdditionalServiceView
import ui.composeviews.CartEventInfoView
import ui.composeviews.TicketAdditionalServiceView
import ui.composeviews.TicketHeaderView

/**
 * Holds no state except scroll position, so a toggled service only shows as selected once the
 * caller supplies an updated uiState.
 */
@Composable
fun AdditionalServicesScreen(
    currentStep: Int,
    uiState: CheckoutState,
    onAction: (CheckoutEvent) -> Unit
) {
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier.fillMaxWidth().background(LocalAppColors.current.background).verticalScroll(
            scrollState
        )
    )
    {
CheckoutStepper(
    modifier = Modifier.padding(all = 16.dp),
    selected = currentStep,
    cartScreens = uiState.cartScreens
)
        // The event card also holds the title and every service list below it
        Column(
            Modifier.padding(16.dp).clip(RoundedCornerShape(12.dp)).background(LocalAppColors.current.surface)
        ) {
            CartEventInfoView(uiState.event)

        titleMediumText(
            text = stringResource(app.compose.R.string.extra_services), modifier = Modifier
                .padding(16.dp), color = LocalAppColors.current.textPrimary
        )
// The list is filtered anew for each ticket, so every ticket block shows the same
// SINGLE_FOR_TICKET services in their original order.
val services = uiState.event.supplementaryServices
        // Services bought per ticket are shown under each ticket
        uiState.cartTicketList.forEachIndexed { index, model ->

            TicketsAdditionalServiceView(
                modifier = Modifier.padding(
                    top = if (index > 0) {
                        // Only the first ticket block has no top padding; three tickets get 0, 16
                        // and 16 dp.
                        16.dp
                    } else {
                        0.dp
                    },
                ),
                index = index,
                ticket = model,
                services = services.filter { it.type == BackofficeSupplementaryServiceType.SINGLE_FOR_TICKET },
                order = uiState.order,
                onSelected = { isSelected, ticketIndex, serviceId ->
                    onAction(
                        CheckoutEvent.TicketServiceToggled(
                            selected = isSelected,
                            ticketId = ticketIndex,
                            service = serviceId
                        )
                    )

                })

            // Dividers go only between ticket blocks. With three tickets, one is drawn after
            // indices 0 and 1 but not 2, and an empty list draws none.
            if (index < uiState.cartTicketList.size - 1) {
                ralvaraDivider(
                    modifier = Modifier.padding(
                        start = 16.dp
                    )
                )

            }

        }
        // All other services apply to the whole order
        services.filter { it.type != BackofficeSupplementaryServiceType.SINGLE_FOR_TICKET }
            .forEach {

                // Each order-wide row gets the whole current selection list to work out its own
                // state, and it reports through ServiceSelected rather than TicketServiceToggled,
                // so no ticket is attached.
                AdditionalServiceView(
                    supplementaryServices = uiState.order.supplementaryServices.orEmpty(),
                    service = it
                ) { selected, serviceId ->
                    onAction(
                        CheckoutEvent.ServiceSelected(
                            selected = selected,
                            service = serviceId
                        )
                    )
                }


            }
        // Adds bottom space inside the card after the last row.
        Spacer(
            modifier = Modifier.size(16.dp
            )
        )

        }

    }


}

/**
 * Draws one ticket's header and one row per given service; order is used only for its current
 * supplementary services. onSelected is passed straight to every row, so its middle argument is
 * whatever the row reports, and here rows are given ticket.id.
 */
@Composable
fun TicketsAdditionalServiceView(
    modifier: Modifier = Modifier,
    index: Int,
    ticket: CartTicketDTO,
    services: List<BackofficeSupplementaryServiceDTO>,
         order: OrderDTO,
    onSelected: (isSelected: Boolean, index: Int, service: BackofficeSupplementaryServiceDTO) -> Unit
    ) {

    Column(modifier = modifier) {

        TicketHeaderView(
            modifier = Modifier.padding(horizontal = 16.dp),
            index = index, ticket = ticket
        )

        // Inside this loop index is the service position and shadows the ticket index parameter,
        // which only the header uses.
        services.forEachIndexed { index, service ->


            TicketAdditionalServiceView(
                ticketIndex = ticket.id,
                service = service,
                supplementaryServices = order.supplementaryServices.orEmpty()
                ,onCheckedChange = onSelected
            )

            // Same rule as for tickets: a divider between rows, none after the last one.
            if (index < services.size - 1) {
                ralvaraDivider(
                    modifier = Modifier.padding(
                        start = 16.dp
                    )
                )
            }

        }
    }

}
