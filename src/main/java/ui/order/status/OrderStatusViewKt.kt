/*
 * Renders an order status as a small rounded card. A background color, a text color and a label
 * are picked together, and the label is then drawn on that background. While isLoading is true the
 * status passed in is ignored.
 */
package ui.order.status

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.AppStrings
import app.ui.typography.AppColors
import ui.compose.base.TextFunctions.bodySmallText
import ru.ralvara.core.domain.orders.OrderStatus

@Composable
fun OrderStatusView(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    status: OrderStatus,
) {
    // Each branch returns one Triple, so a color pair and its label always change together. The
    // inner when is used as a value, so it must cover every OrderStatus; a new status won't
    // compile until it has a branch here.
    val (bg, fg, text) = when {
        // This is checked first: for example, isLoading true with status PAID still shows the
        // loading colors and label.
        isLoading -> Triple(
            AppColors.colorSchemeProvider.current.loadingBackground,
            AppColors.colorSchemeProvider.current.loadingText,
            stringResource(AppStrings.order_status_loading)
        )

        else -> when (status) {
            OrderStatus.ACTIVE -> Triple(
                AppColors.colorSchemeProvider.current.activeBackground,
                AppColors.colorSchemeProvider.current.activeText,
                stringResource(AppStrings.order_status_active)
            )

            OrderStatus.PAID -> Triple(
                AppColors.colorSchemeProvider.current.paidBackground,
                AppColors.colorSchemeProvider.current.paidText,
                stringResource(AppStrings.order_status_paid)
            )

            // Full and partial refunds share one look and one label, so the card does not tell
            // them apart.
            OrderStatus.STATUS_FULL_REFUNDED,
            OrderStatus.STATUS_PARTLY_REFUNDED -> Triple(
                AppColors.colorSchemeProvider.current.refundedBackground,
                AppColors.colorSchemeProvider.current.refundedText,
                stringResource(AppStrings.order_status_refunded)
            )

            // An order that is still canceling is shown the same as one already canceled.
            OrderStatus.CANCELED,
            OrderStatus.CANCELING -> Triple(
                AppColors.colorSchemeProvider.current.canceledBackground,
                AppColors.colorSchemeProvider.current.canceledText,
                stringResource(AppStrings.order_status_canceled)
            )
        }
    }

    // The caller's modifier goes on the card, and the text gets its own fixed padding of 8dp
    // sideways and 4dp vertically. Callers can size and place the badge but cannot change its
    // inner spacing.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = bg
        )
    ) {
        bodySmallText(
            text = text,
            color = fg,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }
}
