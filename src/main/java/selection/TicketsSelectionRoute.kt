package selection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ralretra.RalreTraFeature.RalreTraWish
import app.ralretra.SeatSelectionViewModel
import app.rating.AlertDialog
import app.rating.AuthRequiredDialog
import app.scheme.selection.SchemeScreen
import app.ticket.ui.DatesSelectionView
import app.ticket.ui.SectorProtectionDialog
import navactions.NavAction
import ru.ralvara.R
import scheme.ui.dialogs.DateSelectionDialog
import scheme.ui.dialogs.RemoveAllSeatsDialog
import scheme.ui.dialogs.TariffSelectionDialog
import ui.base.sendWish

/**
 * Shows the hall (SchemeScreen) once the scheme is loaded, with showSheet over it, and turns the
 * view model's navigation effects into NavActions: the tickets sheet opens the cart, a scheme error
 * falls back to the old flow, Close goes back. The screen's size goes to the view model, which fits
 * the loaded scheme to it. The date row opens the date choice; with seats taken, the button under it goes on to the
 * cart (or the sign-in prompt). The seat's tariff choice, the
 * remove-all and take-all confirmations, the date choice, the sector's code and the sign-in prompt
 * show while the state holds their data.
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
    Box(Modifier.fillMaxSize().onSizeChanged { viewModel.sendWish(SeatSelectionViewModel.Wish.SetCanvasSizeWish(it)) }) {
        if (!state.loading) {
            SchemeScreen(uiState = state, onAction = { viewModel.sendWish(it) })
            Column(Modifier.align(Alignment.BottomCenter)) {
                DatesSelectionView(date = state.eventData.date) {
                    viewModel.sendWish(SeatSelectionViewModel.Wish.ShowDateSelectionWish)
                }
                if (state.selectedTickets.isNotEmpty()) Button(
                    onClick = { viewModel.sendWish(SeatSelectionViewModel.Wish.CheckoutWish) },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                ) { Text(stringResource(R.string.tickets_selection_button)) }
            }
        }
        showSheet(state) { viewModel.sendWish(it) }
        val dismiss = { viewModel.sendWish(SeatSelectionViewModel.Wish.DismissDialogsWish) }
        state.seatTariffSelectionDialogData?.let { dialog ->
            TariffSelectionDialog(dialog.seat.displayName, dialog.tariffGroup, onDismiss = dismiss, onSelect = {
                viewModel.sendWish(SeatSelectionViewModel.Wish.SelectSeatTariffWish(dialog.seat, dialog.sector, it))
            })
        }
        state.removeAllSeatsDialogData?.let { dialog ->
            RemoveAllSeatsDialog(dialog.sectorName, dialog.ticketCount, onClose = dismiss) {
                viewModel.sendWish(SeatSelectionViewModel.Wish.RemoveSectorTicketsWish(dialog.sectorId, dialog.ticketCount))
            }
        }
        state.allSeatsDialogData?.let { dialog ->
            AlertDialog(
                title = stringResource(R.string.sell_sector_question_sell, dialog.sectorName),
                description = pluralStringResource(R.plurals.sell_to_resale, dialog.ticketCount, dialog.ticketCount),
                leftButtonText = stringResource(R.string.cancel),
                rightButtonText = stringResource(R.string.agree),
                onLeftButtonClick = dismiss,
                onRightButtonClick = { viewModel.sendWish(SeatSelectionViewModel.Wish.AddAllSeatsWish(dialog.sectorId, dialog.tariffGroupId)) },
                onDismiss = dismiss,
            )
        }
        state.sectorProtectionDialogData?.let { dialog ->
            SectorProtectionDialog(dialog.loading, dialog.errors, onDismiss = { viewModel.sendWish(RalreTraWish.ClearErrors) }, onApply = {
                viewModel.sendWish(RalreTraWish.CodeSubmitted(dialog.eventId, dialog.sector, it, dialog.protectionType, dialog.seat))
            })
        }
        if (state.showAuthRequiredDialog) {
            val closeAuth = { viewModel.sendWish(SeatSelectionViewModel.Wish.SetAuthRequiredDialogWish(false)) }
            AuthRequiredDialog(onDismiss = closeAuth) {
                closeAuth()
                onNavEvent(NavAction.StartAuth)
            }
        }
        if (state.showDateSelectionDialog) {
            DateSelectionDialog(state.event.eventBuckets, state.eventData.eventId, onDismiss = dismiss, onSelect = { id, date ->
                viewModel.sendWish(SeatSelectionViewModel.Wish.SelectDateWish(id, date))
            })
        }
    }
}
