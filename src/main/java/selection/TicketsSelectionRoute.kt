package selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.ralretra.SeatSelectionViewModel
import navactions.NavAction
import ui.base.sendWish

/**
 * Hands the view model's state to showSheet and turns its navigation effects into NavActions:
 * the tickets sheet opens the cart, a scheme error falls back to the old flow, Close goes back.
 */
@Composable
fun TicketsSelectionRoute(
    viewModel: SeatSelectionViewModel,
    onNavEvent: (NavAction) -> Unit,
    showSheet: @Composable (SeatSelectionViewModel.State, (SeatSelectionViewModel.Wish) -> Unit) -> Unit,
) {
    val state by viewModel.stateFlow.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is SeatSelectionViewModel.Effect.ShowTicketsSheet -> onNavEvent(
                    NavAction.Loaded(effect.event, effect.tickets, effect.promocodeLocked, effect.insured),
                )
                SeatSelectionViewModel.Effect.ShowSchemeError -> onNavEvent(NavAction.Empty)
                SeatSelectionViewModel.Effect.Close -> onNavEvent(NavAction.Error)
                else -> Unit
            }
        }
    }
    showSheet(state) { viewModel.sendWish(it) }
}
