/*
 * Renders one selected ticket as a fixed-width card with a title, a subtitle, a formatted price
 * and a close icon. Each of the three texts comes from its own when over the ticket's sale step,
 * so a new step kind must be handled in all three. Pressing the icon passes the same ticket back
 * through onClose, and the caller decides what removal means.
 */
package app.ticket.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text as AppText
import app.sales.SchemeTicket
import app.sales.SaleStep
import app.resources.R
import app.mapper.PriceFormatter
import app.ui.typography.AppColors

/**
 * The caller's modifier is applied first, and the row's own width, background and padding are
 * chained after it.
 */
@Composable
fun SelectedTicketItemView(
    modifier: Modifier = Modifier,
    ticket: SchemeTicket,
    onClose: (SchemeTicket) -> Unit,
) {
    val themeColors = AppColors.current

    // A SectorStep with two or more tickets shows the ticket key. With exactly one, it shows that
    // holder's name, email and document number. Any other step uses the ticket title.
    val title = when (ticket.type) {
        is SaleStep.SectorStep -> if (ticket.type.tickets.size > 1) {
            ticket.key
        } else {
            // This branch is also taken when the list is empty, and then first() throws, so a
            // SectorStep needs at least one ticket.
            ticket.type.tickets.first().let {
                "${it.firstName} ${it.lastName}, ${it.email} ${it.documentNumber}"
            }
        }
        else -> ticket.title
    }

    // Covers SeatsStep, TariffStep, TicketStep and SectorStep with no else branch. A SectorStep
    // with 3 tickets gives the plural count text, and one with a single ticket gives key / tariff
    // name.
    val subTitle = when (ticket.type) {
        is SaleStep.SeatsStep -> {
            // The size is passed twice: once to pick the plural form and once as the format
            // argument placed in the text.
            pluralStringResource(R.plurals.tickets_count, ticket.type.tickets.size, ticket.type.tickets.size)
        }
        is SaleStep.TariffStep -> ticket.enter()
        is SaleStep.TicketStep -> "${ticket.enter()} / ${ticket.type.tariff.name}"
        is SaleStep.SectorStep -> {
            if (ticket.type.tickets.size > 1) {
                pluralStringResource(R.plurals.tickets_count, ticket.type.tickets.size, ticket.type.tickets.size)
            } else {
                "${ticket.key} / ${ticket.type.tickets.first().tariff.name}"
            }
        }
    }

    // Recomputed whenever the ticket changes. SeatsStep prices every seat at the first
    // ticket's tariff: 3 seats at 250.0 give 750.0. SectorStep adds up each ticket's own tariff
    // price. Both need a non-empty ticket list.
    val priceText = remember(ticket) {
        PriceFormatter.format(
            when (ticket.type) {
                is SaleStep.SeatsStep -> ticket.type.tickets.first().tariff.price * ticket.type.tickets.size.toDouble()
                is SaleStep.TariffStep -> ticket.type.tariff.price
                is SaleStep.TicketStep -> ticket.type.tariff.price
                is SaleStep.SectorStep -> ticket.type.tickets.map { it.tariff.price }.reduce { acc, d -> acc + d }
            }
        )
    }

    // IntrinsicSize.Min makes the row as tall as its content, so the strip's fillMaxHeight matches
    // the text column instead of growing without bound.
    Row(
        modifier = modifier
            .width(150.dp)
            .height(IntrinsicSize.Min)
            .background(themeColors.cardBackground, shape = RoundedCornerShape(8.dp))
            .padding(start = 0.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Coloured strip along the left edge of the item
        Spacer(
            modifier = Modifier
                .background(ticket.color, shape = RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                .width(4.dp)
                .fillMaxHeight()
        )

        // weight(1f) gives the column the width the 150dp row leaves after the 4dp strip and the
        // 18dp icon. Single-line ellipsis keeps long text from growing the card.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                title,
                color = themeColors.textPrimary,
                fontSize = 13.sp,
                lineHeight = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            AppText(
                subTitle,
                color = themeColors.textSecondary,
                fontSize = 10.sp,
                lineHeight = 10.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                priceText,
                modifier = Modifier
                    .padding(top = 4.dp),
                color = themeColors.textPrimary,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
        }

        // Remembered so the press and ripple state survive recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on onClose and ticket, so the lambda is reused across recompositions and rebuilt
        // only when either changes, and it never calls a stale callback or ticket.
        val onClick = remember(onClose, ticket) {
            { onClose(ticket) }
        }

        // An unbounded ripple lets the press feedback spread beyond the 18dp icon.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(18.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = onClick
                ),
            tint = Color(0xFF9E9E9E)
        )
    }
}
