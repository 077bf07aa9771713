/*
 * Renders the checkout screen with a fixed sample state for previewing: an empty event, an empty
 * order and draft order, no cart screens or tickets, and the policy agreement already accepted.
 */
package app.cart.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import checkout.CheckoutViewModel
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.ui.fragments.newcart.CartComposeFragment

internal object CheckoutScreenPreview {
    @Composable
    fun renderPreview() {
        // Both callbacks are remembered no-op lambdas, so each keeps one instance across
        // recompositions and any event or navigation the screen raises is dropped.
        checkoutScreen(
            3,
            state =
                CheckoutViewModel.CheckoutState(
                    event = IxbeRiaDetailsDTO.EMPTY,
                    cartScreens = emptyList(),
                    order = OrderDTO.empty,
                    draftOrder = OrderDTO.empty,
                    cartTicketList = emptyList(),
                    policyAgreement = true,
                ),
            onCheckoutEvent =
                remember<(CheckoutViewModel.CheckoutEvent) -> Unit> { {} },
            onNavigate =
                remember<(CartComposeFragment.NavAction) -> Unit> { {} },
        )
    }
}
