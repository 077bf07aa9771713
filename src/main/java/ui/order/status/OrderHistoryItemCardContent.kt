/*
 * Renders one order-history row as a padded, theme-coloured box around OrderHistoryItemView. It
 * reads the bound item and the adapter position from the view holder at composition time, and
 * passes the three callbacks through unchanged.
 */
package ui.order.status

import ru.ralvara.core.domain.orders.BarcodeDTO
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ui.base.PayOrderCallback

class OrderHistoryItemCardContent(
    private val holder: AdapterDelegateViewHolder<OrderHistoryItem>,
    private val onOrderClick: (Int) -> Unit,
    private val onBuyClick: PayOrderCallback,
    private val onQRClick: (List<BarcodeDTO>) -> Unit,
) {
    @Composable
    fun renderCard() {
        // The background comes before the padding in the chain, so it also fills the padded margin
        // around the card.
        val background = Modifier.background(AppColors.colorSchemeProvider.current.background)
        // Only the first item also gets top padding
        val modifier = if (holder.bindingAdapterPosition == 0) {
            Modifier.padding(16.dp)
        } else {
            // Later rows have no top padding, so each gap between cards is one 16 dp space, taken
            // from the previous row's bottom padding.
            Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        }
        Box(modifier = background.then(modifier)) {
            OrderHistoryItemView(
                order = holder.item,
                onOrderClick = onOrderClick,
                onBuyClick = onBuyClick,
                onQRClick = onQRClick
            )
        }
    }
}
