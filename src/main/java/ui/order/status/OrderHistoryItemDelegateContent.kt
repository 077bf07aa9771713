package ui.order.status

import androidx.compose.runtime.Composable
import app.ui.typography.AppTheme as LoadingItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ui.base.PayOrderCallback

/**
 * Wraps the order card in LoadingItem. The holder is passed on, so the card reads the bound item
 * when it is composed.
 */
class OrderHistoryItemDelegateContent(
    private val holder: AdapterDelegateViewHolder<OrderHistoryItem>,
    private val onOrderClick: (Int) -> Unit,
    private val onBuyClick: PayOrderCallback,
    private val onQRClick: (List<String>) -> Unit,
) {
    @Composable
    fun renderItem() {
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
