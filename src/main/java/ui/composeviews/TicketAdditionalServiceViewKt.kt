/*
 * Draws one selectable row for a supplementary service: a checkbox, the service name, and its
 * formatted price in a small rounded badge. AdditionalServiceView ties the selection to the whole
 * order and looks it up by service id alone. TicketAdditionalServiceView ties it to one ticket,
 * looks it up by ticket index plus service id, and passes that index back out. Neither function
 * keeps state of its own. The checked value is worked out again on each recomposition from the
 * supplementaryServices list the caller passes in, and a tap only reports the new value through
 * onCheckedChange. The box therefore changes only after the caller updates that list.
 */
package ui.composeviews

import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.bodyMediumText
import app.ui.typography.AppColors.colorSchemeProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceDTO
import ru.ralvara.kmp.domain.orders.OrderSupplementaryServiceDTO
import app.format.DateTimeFormats
import app.orders.util.containsServiceId
import app.orders.util.containsTicketService
import app.ui.typography.invoke

/**
 * Order-wide variant: the box is checked when supplementaryServices.containsServiceId(service.id)
 * is true. A toggle hands the callback the requested value together with the same service object,
 * so the caller can add or remove it.
 */
@Composable
public fun AdditionalServiceView(
    modifier: Modifier = Modifier,
    supplementaryServices: List<OrderSupplementaryServiceDTO>,
    service: BackofficeSupplementaryServiceDTO,
    onCheckedChange: (Boolean, BackofficeSupplementaryServiceDTO) -> Unit
) {
    Row(
        modifier = modifier
    ) {
        // No minimum touch-target size around the checkbox
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
            Checkbox(
                supplementaryServices.containsServiceId(
                    serviceId = service.id
                ), { isChecked: Boolean ->
                    onCheckedChange.invoke(isChecked, service)
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterVertically),
                colors = CheckboxDefaults.colors()
            )
        }
        // weight(1f) gives the text column all the row width left after the checkbox, so a long
        // name wraps instead of pushing the row wider. The 12 dp vertical padding here sets the
        // row height, and the checkbox is centred against it.
        Column(
            modifier = Modifier
                .padding(end = 16.dp)
                .padding(vertical = 12.dp)
                .weight(1f)
        ) {
            bodyLargeText(
                text = service.name,
                color = colorSchemeProvider.current.primaryText()
            )
            // The clip comes before the background so the card colour fills the rounded shape; in
            // the reverse order the colour would be drawn as a square.
            Column(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorSchemeProvider.current.cardBackground())
            ) {
                bodyMediumText(
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                    text = DateTimeFormats.formatPrice(service.price),
                    color = colorSchemeProvider.current.primaryText()
                )
            }
        }
    }
}

/**
 * Per-ticket variant: ticketIndex goes both into the membership check and back out through
 * onCheckedChange, so the caller knows which ticket the toggle belongs to.
 */
@Composable
public fun TicketAdditionalServiceView(
    modifier: Modifier = Modifier,
    ticketIndex: Int,
    supplementaryServices: List<OrderSupplementaryServiceDTO>,
    service: BackofficeSupplementaryServiceDTO,
    onCheckedChange: (Boolean, Int, BackofficeSupplementaryServiceDTO) -> Unit
) {
    Row(
        modifier = modifier
    ) {
        // No minimum touch-target size around the checkbox
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
            // The box is checked when containsTicketService(ticketIndex, service.id) is true. The
            // same service can therefore show differently on each ticket index.
            Checkbox(
                supplementaryServices.containsTicketService(
                    ticketIndex,
                    service.id
                ), { isChecked: Boolean ->
                    onCheckedChange.invoke(isChecked, ticketIndex, service)
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterVertically),
                colors = CheckboxDefaults.colors()
            )
        }
        Column(
            modifier = Modifier
                .padding(end = 16.dp)
                .padding(vertical = 12.dp)
                .weight(1f)
        ) {
            bodyLargeText(
                text = service.name,
                color = colorSchemeProvider.current.primaryText()
            )
            // These corners are 4 dp, while the badge in AdditionalServiceView uses 8 dp. This
            // radius is the only layout difference between the two rows.
            Column(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorSchemeProvider.current.cardBackground())
            ) {
                // The price text comes from DateTimeFormats.formatPrice(service.price), with small
                // inner padding so the badge hugs the text.
                bodyMediumText(
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                    text = DateTimeFormats.formatPrice(service.price),
                    color = colorSchemeProvider.current.primaryText()
                )
            }
        }
    }
}
