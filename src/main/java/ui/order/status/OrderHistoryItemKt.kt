/*
 * Shows an order-history entry as a clickable card and plugs it into a RecyclerView through an
 * adapter delegate. An OrderHistoryDTO becomes a flat OrderHistoryItem through toOrderHistoryItem.
 * The delegate then binds that item by setting Compose content, which reaches OrderHistoryItemView
 * through the delegate and card wrappers. Below the header, title and venue, the card shows at
 * most one action: a pay button for active orders or a QR button for paid ones, and neither once
 * the event has expired.
 */
package ui.order.status

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.utils.RalvaraButtonDefaults
import app.format.DateTimeFormats
import app.res.Drawables
import app.res.ResourceIdsSecondary
import app.ui.typography.AppColors
import app.ui2.isEventExpired
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import java.util.Locale
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.BarcodeDTO
import ru.ralvara.core.domain.orders.collectBarcodes
import ru.ralvara.core.domain.orders.OrderStatus
import ui.base.PayOrderCallback
import ui.compose.base.RalvaraButton
import ui.compose.base.RalvaraButtonWithIconStart
import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.titleMediumText
@Composable
fun OrderHistoryItemView(
    order: OrderHistoryItem,
    onOrderClick: (Int) -> Unit,
    onBuyClick: PayOrderCallback,
    onQRClick: (List<BarcodeDTO>) -> Unit
) {
    // A tap on the card outside its buttons reports only the order id.
    Card(
        onClick = {
            onOrderClick(order.orderId)
        },
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.colorSchemeProvider.current.cardBackground
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            OrderHistoryItemHeader(
                order.eventIsExpired,
                order.orderStatus,
                order.eventImageUrl,
                order.eventDate,
                order.ticketsCount
            )
            // Long titles are cut to two lines with an ellipsis, so cards stay bounded in height.
            titleMediumText(
                text = order.eventTitle,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                color = AppColors.colorSchemeProvider.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The venue line is left out entirely when the item has no venue name.
            order.venue?.let { venue ->
                bodyLargeText(
                    text = venue,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    color = AppColors.colorSchemeProvider.current.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // Expired events get no action button, whatever their status.
            if (!order.eventIsExpired) {
                if (order.orderStatus == OrderStatus.ACTIVE) {
                    // Keyed on priceSum, so the price string is reformatted only when the total
                    // changes, not on every recomposition.
                    val price = remember(order.priceSum) { DateTimeFormats.formatPrice(order.priceSum) }
                    RalvaraButton(
                        modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                        onClick = {
                            // Paying needs a payment URL, an order code and a money source
                            if (order.paymentUrl != null && order.orderCode != null && order.moneySourceId != null) {
                                // The order code is converted to Int here, and the other fields
                                // are forwarded as stored; moneySourceName may be null when no
                                // matching money source was found.
                                onBuyClick(
                                    order.orderCode.toInt(),
                                    order.orderId,
                                    order.eventId,
                                    order.moneySourceId,
                                    order.moneySourceName,
                                    order.promocode,
                                    order.eventSlug
                                )
                            }
                        }
                    ) {
                        // OrderPayButtonContent builds the button label from the formatted price,
                        // inside the button's row scope.
                        with(OrderPayButtonContent(price)) { renderPayButton() }
                    }
                }
                // Only paid orders that actually have barcodes show this button; a paid order with
                // an empty qr list shows nothing here.
                if (order.orderStatus == OrderStatus.PAID && order.qr.isNotEmpty()) {
                    RalvaraButtonWithIconStart(
                        Modifier.padding(top = 16.dp).fillMaxWidth(),
                        { onQRClick(order.qr) },
                        colors = RalvaraButtonDefaults.buttonColors().copy(
                            containerColor = AppColors.colorSchemeProvider.current.buttonSecondary
                        ),
                        icon = Drawables.qrCode,
                        text = stringResource(ResourceIdsSecondary.showQrCode),
                        iconTint = AppColors.colorSchemeProvider.current.textPrimary,
                        textColor = AppColors.colorSchemeProvider.current.textPrimary
                    )
                }
            }
        }
    }
}

/**
 * Builds the RecyclerView delegate for OrderHistoryItem rows. Layout 0 is never inflated, because
 * the inflater lambda creates a bare ComposeView instead.
 */
fun newOrderHistoryItemAdapterDelegate(
    onOrderClick: (Int) -> Unit,
    onQRClick: (List<BarcodeDTO>) -> Unit,
    onBuyClick: PayOrderCallback
) = adapterDelegate<OrderHistoryItem, Any>(
    layout = 0,
    layoutInflater = { parent, _ ->
        ComposeView(parent.context)
    }
) {
    // The cast holds because the layoutInflater above always returns a ComposeView.
    val view = itemView as ComposeView
    bind {
        // The content is replaced on every bind. The holder itself is passed so the composable
        // reads the item and position bound at that moment.
        view.setContent {
            OrderHistoryItemDelegateContent(
                holder = this@adapterDelegate,
                onOrderClick = onOrderClick,
                onBuyClick = onBuyClick,
                onQRClick = onQRClick
            ).renderItem()
        }
    }
}

/**
 * Maps an order DTO to the flat UI model and fills gaps with defaults. The image URL and date
 * become empty strings, the total becomes 0.0 when details is missing, and the money source name
 * is looked up by moneySourceId, giving null when there is no list or no match.
 */
internal fun OrderHistoryDTO.toOrderHistoryItem(): OrderHistoryItem {
    // Only the order's first event is used; first() throws NoSuchElementException when the event
    // list is empty.
    val event = event.first()
    // The date is formatted with weekdayDayMonthAtTime and its first character is capitalised with
    // Locale.ROOT; a missing start time gives an empty string.
    return OrderHistoryItem(
        orderId = id,
        orderStatus = status,
        eventImageUrl = event.posterImage.orEmpty(),
        eventDate = event.dateRange.beginsAt
            ?.format(DateTimeFormats.weekdayDayMonthAtTime)
            ?.replaceFirstChar { it.uppercase(Locale.ROOT) }.orEmpty(),
        eventIsExpired = isEventExpired(event),
        eventTitle = event.title,
        eventId = event.id,
        ticketsCount = tickets.size,
        venue = event.venue?.name,
        priceSum = details?.total ?: 0.0,
        qr = collectBarcodes(event.id),
        paymentUrl = paymentUrl,
        orderCode = code,
        moneySourceId = moneySourceId,
        moneySourceName = availableMoneySources?.find { it.id == moneySourceId }?.name,
        promocode = promocode,
        eventSlug = event.urlSlug
    )
}
