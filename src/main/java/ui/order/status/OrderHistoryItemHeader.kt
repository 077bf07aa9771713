package ui.order.status

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors
import coil.compose.AsyncImage
import ru.ralvara.R
import ru.ralvara.core.domain.orders.OrderStatus
import ui.compose.base.TextFunctions.bodySmallText

/** Top row of an order card: poster (faded once the event is over), date, ticket count and status. */
@Composable
fun OrderHistoryItemHeader(
    eventIsExpired: Boolean,
    orderStatus: OrderStatus,
    eventImageUrl: String,
    eventDate: String,
    ticketsCount: Int,
) = Row(verticalAlignment = Alignment.CenterVertically) {
    AsyncImage(
        model = eventImageUrl,
        contentDescription = null,
        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)),
        error = painterResource(R.drawable.placeholder_29_40),
        contentScale = ContentScale.Crop,
        alpha = if (eventIsExpired) 0.5f else 1f,
    )
    Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
        val color = AppColors.colorSchemeProvider.current.textSecondary
        bodySmallText(text = eventDate, color = color)
        bodySmallText(text = pluralStringResource(R.plurals.tickets_count, ticketsCount, ticketsCount), color = color)
    }
    OrderStatusView(isLoading = false, status = orderStatus)
}
