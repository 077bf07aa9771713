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
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.format.DateTimeFormats
import app.sales.SelectedTariffDTO
import ru.ralvara.kmp.domain.bratatec.TariffDTO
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
 * falls back to the old flow, Close shuts the dialogs over the hall. The screen's size goes to the view model, which
 * fits the loaded scheme to it. The date row opens the date choice; with seats taken, the button under it goes on to the
 * cart (or the sign-in prompt). The seat's tariff choice, an entrance sector's count (or its count per tariff), the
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
                SeatSelectionViewModel.Effect.Close -> viewModel.sendWish(SeatSelectionViewModel.Wish.DismissDialogsWish)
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
        // An entrance sector of one tariff: how many places. The count goes by the sector's sale step, at most what is left.
        state.ticketCountSelectionDialogData?.let { dialog ->
            var count by remember(dialog) { mutableIntStateOf(dialog.currentCount) }
            CountDialog(dialog.sector.name, dismiss, onApply = {
                viewModel.sendWish(SeatSelectionViewModel.Wish.SetTicketCountWish(dialog.sector, count))
            }) {
                Text(pluralStringResource(R.plurals.available_for_purchase, dialog.maxTicketsToBuy - count, dialog.maxTicketsToBuy - count))
                CountRow(DateTimeFormats.formatPrice(dialog.price), count, dialog.sector.capacity, dialog.maxTicketsToBuy) { count = it }
            }
        }
        // An entrance sector of several tariffs: how many places at each, together at most ticketCount.
        state.entranceTariffSelectionDialogData?.let { dialog ->
            val counts = remember(dialog) { mutableStateMapOf<TariffDTO, Int>().apply { dialog.selected.forEach { put(it.tariff, it.count) } } }
            CountDialog(dialog.sector.name, dismiss, onApply = {
                val selected = dialog.tariffGroups.flatMap { group ->
                    group.tariffs.filter { (counts[it] ?: 0) > 0 }.map { SelectedTariffDTO(group.id, group.name.orEmpty(), it, counts[it]!!, group.color) }
                }
                viewModel.sendWish(SeatSelectionViewModel.Wish.SelectEntranceTariffsWish(dialog.sector, selected))
            }) {
                dialog.tariffGroups.forEach { group ->
                    group.tariffs.forEach { tariff ->
                        val count = counts[tariff] ?: 0
                        CountRow(
                            "${tariff.name}, ${DateTimeFormats.formatPrice(tariff.price)}", count, 1,
                            dialog.ticketCount - counts.values.sum() + count,
                        ) { counts[tariff] = it }
                    }
                }
            }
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
            SectorProtectionDialog(dialog.loading, dialog.errors.orEmpty(), onDismiss = { viewModel.sendWish(RalreTraWish.ClearErrors) }, onApply = {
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

/** A dialog over the hall with [content] between the sector's name and its apply and cancel buttons. */
@Composable
private fun CountDialog(title: String, onDismiss: () -> Unit, onApply: () -> Unit, content: @Composable () -> Unit) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Column { content() } },
        confirmButton = { TextButton(onClick = onApply) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/** [label], then − [count] +: each tap goes by [step]; + stops at [max], − at 0. */
@Composable
private fun CountRow(label: String, count: Int, step: Int, max: Int, onCount: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        TextButton(onClick = { onCount(count - step) }, enabled = count - step >= 0) { Text("−") }
        Text(count.toString())
        TextButton(onClick = { onCount(count + step) }, enabled = count + step <= max) { Text("+") }
    }
}
