/*
 * Renders one pill-shaped price filter chip and turns taps on it into SeatSelectionViewModel
 * wishes. The look follows the selected flag passed in: the background fades between accent and
 * surface, the text switches to the on-accent color, and a close icon appears. A tap does not
 * change the selection by itself. emitPriceChipAction sends remove or add wishes through onAction,
 * and the chip changes only when the caller passes a new selected value.
 */
package app.ticket.ui

import app.analytics.scheme.SchemeAnalytics
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.format.DateTimeFormats
import app.ralretra.SeatSelectionViewModel
import app.ui.typography.AppColors

@Composable
fun PriceChip(modifier: Modifier = Modifier, selected: Boolean = false, enabled: Boolean = true, index: Int, price: Double, color: Color, onAction: (SeatSelectionViewModel.Wish) -> Unit) {
    val colors = AppColors.colorSchemeProvider.current
    // This is worked out again on every recomposition, so the text color switches at once while
    // the background below fades.
    val textColor = if (selected) colors.textOnAccent else colors.textPrimary

    // Each change of selected starts a 300 ms tween from the current color to the new target. The
    // empty label only names the animation for tooling.
    val backgroundColor by animateColorAsState(
        targetValue = if (selected) colors.accent else colors.surface,
        animationSpec = tween(300),
        label = ""
    )

    // Formatted again whenever the price changes.
    val cost = remember(price) { DateTimeFormats.currencyFormat.format(price) }

    // When enabled is false the Surface ignores taps and no wish is sent. RoundedCornerShape(50)
    // rounds each corner by 50 percent of the size, which gives the pill shape.
    Surface(
        onClick = { emitPriceChipAction(selected, onAction, index, price) },
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        color = backgroundColor,
        border = BorderStroke(1.dp, colors.outline),
    ) {
        // IntrinsicSize.Min sets the row's height to the smallest intrinsic height of its children
        // instead of letting it stretch.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color marker of the price category
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(16.dp)
                    .aspectRatio(1f)
                    .align(Alignment.CenterVertically)
                    .clip(CircleShape)
                    .background(color)
            )

            Text(
                text = cost,
                modifier = Modifier.padding(horizontal = 4.dp),
                color = textColor,
            )

            // The close icon has a null content description, so screen readers skip it.
            AnimatedVisibility(visible = selected) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Tapping a selected chip sends only RemoveTariffFilterWish. Tapping an unselected chip sends
 * AddTariffFilterWish and then a SendAnalyticsWish, so only selection is tracked. toInt truncates toward
 * zero: 499.99 is sent as 499.
 */
private fun emitPriceChipAction(selected: Boolean, onAction: (SeatSelectionViewModel.Wish) -> Unit, index: Int, price: Double) {
    if (selected) {
        onAction(SeatSelectionViewModel.Wish.RemoveTariffFilterWish(index))
    } else {
        // The add wish is sent before the analytics parameters are built, so the filter is already
        // requested even if building the event fails.
        onAction(SeatSelectionViewModel.Wish.AddTariffFilterWish(index))

        val eventParams = SchemeAnalytics.hallSchemeFilterPrice(
            scheme_price = price.toInt()
        )

        onAction(SeatSelectionViewModel.Wish.SendAnalyticsWish(eventParams))
    }
}
