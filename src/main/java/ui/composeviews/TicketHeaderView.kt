/*
 * Renders the header for one cart ticket: a numbered label, then a row with seat or sector details
 * on the left and the formatted price at the end.
 */
package ui.composeviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.format.DateTimeFormats
import app.ui.typography.AppColors
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ui.compose.base.TextFunctions.bodyLargeText as BodyLargeText
import ui.compose.base.TextFunctions.bodyMediumText as BodyMediumText
/**
 * index is zero-based and the label adds one, so index 0 shows as "Билет 1".
 */
@Composable
fun TicketHeaderView(
    modifier: Modifier = Modifier,
    index: Int,
    ticket: CartTicketDTO
) {
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BodyMediumText(
            text = "Билет ${index + 1}",
            modifier = modifier.fillMaxWidth(),
            color = AppColors.current.textSecondary
        )
        // This reuses the caller's modifier, so any size or padding passed in applies here as well
        // as to the label above.
        Row (
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) makes the text column take all the width the price leaves, which keeps
            // the price at the row's end.
            Column (
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Without row and seat only the sector is shown
                BodyLargeText(
                    text = if (ticket.rowNumber.isNullOrEmpty() && ticket.seatNumber.isNullOrEmpty()) ticket.sectorName ?: ""
                    else "${ticket.rowNumber} ${ticket.rowName ?: ""}, ${ticket.seatNumber} ${ticket.seatName}",
                    color = AppColors.current.textPrimary
                )
                // This uses the same test as above. With no row and no seat, only the tariff
                // shows. Otherwise the sector and tariff are joined, for example "A / Adult". A
                // missing tariff falls back to the sold-out string in both cases.
                BodyMediumText(
                    text = if (ticket.rowNumber.isNullOrEmpty() && ticket.seatNumber.isNullOrEmpty()) ticket.tariffName ?: stringResource(R.string.sold_out_title)
                    else "${ticket.sectorName ?: ""} / ${ticket.tariffName ?: stringResource(R.string.sold_out_title)}",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.current.textSecondary
                )
            }
            // The price text comes entirely from formatPrice, and no currency handling happens
            // here.
            BodyLargeText(
                text = DateTimeFormats.formatPrice(
                    ticket.price
                ),
                color = AppColors.current.textPrimary
            )
        }
    }
}
