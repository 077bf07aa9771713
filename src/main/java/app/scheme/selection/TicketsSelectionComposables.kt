/*
 * Groups composable lambdas stored as values, so callers can pass them as slot content without
 * declaring new functions. The RowScope lambdas fit row-shaped slots: one builds a leading icon, a
 * label and a trailing icon, and another shows a string resource. The preview lambda builds a
 * fixed sample state with empty collections and no-op callbacks, then hands it to renderScreen
 * along with a remembered snackbar host.
 */
package app.scheme.selection

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.compose.base.TextFunctions.bodyLargeText
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import app.scheme.R
import app.scheme.model.SchemeAction
import app.ralretra.SeatSelectionViewModel
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import app.ticket.ui.CaptchaParams
import app.core.ui.R as CoreUiR

object TicketsSelectionComposables {

    val contentLambda: @Composable RowScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both icons pass a null contentDescription, so accessibility services skip them and
            // read only the label.
            Icon(
                painter = painterResource(CoreUiR.drawable.ic_button_start),
                contentDescription = null,
                tint = LocalAppColors.current.buttonIcon
            )
            // weight(1f) gives the label all the width the two icons leave, which pushes the
            // trailing icon to the row's end; the horizontal padding keeps 12 dp between the label
            // and each icon.
            bodyLargeText(
                text = stringResource(CoreUiR.string.button_label),
                modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                color = LocalAppColors.current.buttonText
            )
            Icon(
                painter = painterResource(CoreUiR.drawable.ic_button_end),
                contentDescription = null,
                tint = LocalAppColors.current.buttonIconSecondary
            )
        }
    }

    val ticketItemLambda: @Composable (SeatSelectionViewModel.State, (SeatSelectionViewModel.UiEvent) -> Unit) -> Unit =
        { _, _ -> }

    val resetButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.tickets_selection_button))
    }

    val previewLambda: @Composable () -> Unit = {
        val eventData = SeatSelectionViewModel.EventData(
            eventId = 1,
            title = "Событие",
            date = "14 Ноября",
            eventBuckets = emptyList(),
            events = emptyList(),
            maxTicketsToBuy = 10
        )
        val event = IxbeRiaDetailsDTO.empty()
        val uiState = SeatSelectionViewModel.State(
            yandexCaptchaConfig = CaptchaParams(siteKey = "", url = ""), eventData = eventData, event = event
        )
        val eventHandler: (SeatSelectionViewModel.UiEvent) -> Unit = { }

        val onItemClick: (SchemeAction) -> Unit = {}

        val snackbarHostState = remember {
            // remember keeps one SnackbarHostState across recompositions of the preview, so a
            // shown snackbar is not lost when the preview redraws.
            SnackbarHostState()
        }

        renderScreen(
            uiState,
            eventHandler,
            onItemClick,
            snackbarHostState
        )
    }
}
