/*
 * Wraps the order-history card in LoadingItem so the card composes inside that wrapper, with the
 * holder and callbacks passed straight through.
 */
package ui.order.status

import ru.ralvara.core.domain.orders.BarcodeDTO
import androidx.compose.runtime.Composable
import app.ui.typography.AppTheme as LoadingItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ui.base.PayOrderCallback

class OrderHistoryItemDelegateContent(
    private val holder: AdapterDelegateViewHolder<OrderHistoryItem>,
    private val onOrderClick: (Int) -> Unit,
    private val onBuyClick: PayOrderCallback,
    private val onQRClick: (List<BarcodeDTO>) -> Unit,
) {
    @Composable
    fun renderItem() {
        // A fresh, stateless card object is built on each composition, so only the holder's
        // current item and position matter.
        LoadingItem {
            OrderHistoryItemCardContent(
                holder = holder,
                onOrderClick = onOrderClick,
                onBuyClick = onBuyClick,
                onQRClick = onQRClick
            ).renderCard()
        }
    }
}
